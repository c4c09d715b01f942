// Stand-in for Forge's ModList: a container for each mod that the launcher found.
package net.minecraftforge.fml;

import java.util.*;

public record ModList(List<ModContainer> getMods) {
  private static ModList instance;

  public static ModList of(List<ModContainer> mods) { return instance = new ModList(mods); }

  public static ModList get() { return instance; }

  public Optional<ModContainer> getModContainerById(String modId) {
    return getMods.stream().filter(mod -> mod.getModId().equals(modId)).findFirst();
  }
}
