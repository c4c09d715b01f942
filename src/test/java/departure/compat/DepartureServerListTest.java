/*
 * Tests for DepartureServerList's display-test corrections and for DecorMixinPlugin. Two kinds of
 * test run the stub launcher for one side and a list of id=version mods, then check the lines it
 * prints. Others call serverCorrected and corrected directly with a fixed display test. The rest
 * set the mod list and ask the plugin whether its mixin applies. ModList.of replaces one shared
 * static list, so each test that calls it, or calls Launch.run, decides which mods the code under
 * test sees.
 */
package departure.compat;

import static departure.compat.DepartureServerList.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import departure.compat.decor.DecorMixinPlugin;

import launch.Launch;

import net.minecraftforge.fml.IExtensionPoint.DisplayTest;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;

class DepartureServerListTest {
  /**
   * Supplies "1.0" and accepts only a remote "1.0". The assertSame checks below use it to prove
   * that an unlisted mod, or a listed mod at another version, gets this exact object back.
   */
  static final DisplayTest ORIGINAL = new DisplayTest(() -> "1.0", (remote, safe) -> "1.0".equals(remote));

  @Test
  void serverAdvertisesListedModsAtTheirVersionAsIgnorable() throws Exception {
    var lines = Launch.run("DEDICATED_SERVER", "toofast=0.4.3.5", "departure_performance=0.9.0");
    assertTrue(lines.get(0).startsWith("toofast: supplies OHNOES"));
    assertTrue(lines.get(1).startsWith("departure_performance: supplies 0.9.0;"));
  }

  @Test
  void clientAcceptsServersLackingOptionalMods() throws Exception {
    var lines = Launch.run("CLIENT", "clientsort=3.82.2", "toofast=0.4.3.5");
    // run evaluates each remoteVersionTest with a null version and true, so clientsort must accept
    // a server without it and toofast must not.
    assertTrue(lines.get(0).endsWith("without it: true") && lines.get(1).endsWith("without it: false"));
  }

  @Test
  void serverCorrectsOnlyListedModsAtTheirVersion() {
    assertSame(ORIGINAL, serverCorrected("clientsort", "1.0.0", ORIGINAL));
    assertSame(ORIGINAL, serverCorrected("toofast", "0.4.3.6", ORIGINAL));
    var corrected = serverCorrected("toofast", "0.4.3.5", ORIGINAL);
    assertTrue(corrected.suppliedVersion().get().startsWith("OHNOES"));
    assertSame(ORIGINAL.remoteVersionTest(), corrected.remoteVersionTest());
  }

  @Test
  void clientCorrectionAcceptsAnAbsentServerOnlyWhenSafe() {
    assertSame(ORIGINAL, corrected("clientsort", "3.82.1", ORIGINAL));
    var corrected = corrected("travelerstitles", "1.0", ORIGINAL).remoteVersionTest();
    // The corrected travelerstitles test accepts a missing server version only when the flag is
    // true, still matches "1.0" exactly when it is false, and rejects a null flag or another
    // version.
    assertTrue(corrected.test(null, true) && corrected.test("1.0", false));
    assertFalse(corrected.test(null, false) || corrected.test(null, null) || corrected.test("0.1.1", true));
    var mixinsquared = corrected("mixinsquared", "0.2.0", ORIGINAL).remoteVersionTest();
    // At 0.2.0 mixinsquared accepts a 0.1.1 server but not a 0.1.0 one.
    assertTrue(mixinsquared.test("0.1.1", true) && !mixinsquared.test("0.1.0", true));
  }

  @Test
  void amendmentsLeavesOutTheBeltConnector() throws Exception {
    // subList(2, 5) skips the first two lines, which run emits one per found mod before the
    // amendments checks.
    assertEquals(List.of(
        "CarpetStairsConversion: belt connector false, block item true",
        "CarpetSlabConversion: belt connector false, block item true",
        "registerAdditionalPlacements: belt connector air, block item its own block"
    ), Launch.run("CLIENT", "dndecor=2.1.0", "amendments=1.20-2.2.6").subList(2, 5));
  }

  @Test
  void pluginWantsTheExactVersionsAndNoCompatMod() {
    // Each case must make shouldApplyMixin false: amendments at another version, dndecor absent,
    // and the compat mod present.
    for (var mods : List.of("dndecor=2.1.0 amendments=1.20-2.2.7", "amendments=1.20-2.2.6",
        "dndecor=2.1.0 amendments=1.20-2.2.6 departure_decor_compat=1.0")) {
      // Sets the shared list that ModList.get and FMLLoader.getLoadingModList return.
      ModList.of(Arrays.stream(mods.split(" ")).map(mod -> mod.split("=")).map(mod -> new ModContainer(mod[0], mod[1])).toList());
      assertFalse(new DecorMixinPlugin().shouldApplyMixin("", ""), mods);
    }
  }
}
