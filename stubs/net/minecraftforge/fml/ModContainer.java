// Stand-in for Forge's ModContainer, which is its own mod info; its display test starts as Forge's default.
package net.minecraftforge.fml;

import java.util.Optional;

import net.minecraftforge.fml.IExtensionPoint.DisplayTest;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public class ModContainer {
  private final String modId, version;
  private DisplayTest displayTest;

  public ModContainer(String modId, String version) {
    this.modId = modId;
    this.version = version;
    displayTest = new DisplayTest(() -> version, (remote, network) -> version.equals(remote));
  }

  public ModContainer getModInfo() { return this; }

  public String getModId() { return modId; }

  public DefaultArtifactVersion getVersion() { return new DefaultArtifactVersion(version); }

  /**
   * Only the display test is held here, so any other point gives empty, whereas Forge returns
   * whatever extension was registered.
   */
  public <T> Optional<T> getCustomExtension(Class<T> point) { return Optional.of(displayTest).filter(point::isInstance).map(point::cast); }

  public void registerDisplayTest(DisplayTest test) { displayTest = test; }
}
