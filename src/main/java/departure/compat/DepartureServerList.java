/*
 * Adjusts the server-list compatibility checks of a fixed set of mods once mod loading finishes.
 * On a dedicated server, each listed server-only mod found at its exact listed version gets its
 * display test replaced so that it advertises a fixed marker string instead of its version. On a
 * client, each listed optional mod whose test rejects a server without the mod gets a wrapping
 * test that also accepts that case. Both handlers work only through the replacement-building
 * helpers and the two shared lookup tables.
 */
package departure.compat;

import java.util.Map;
import java.util.Set;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.IExtensionPoint.DisplayTest;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;

import org.apache.logging.log4j.LogManager;

/// Corrects server-list display tests: listed server-only mods advertise as ignorable on dedicated servers, and
/// listed optional client mods accept servers that lack them.
@Mod(DepartureServerList.ID)
public final class DepartureServerList {
  public static final String ID = "departure_server_list";

  /**
   * Client mods that should not block joining a server that lacks them; any listed mod that is not
   * installed is skipped.
   */
  static final Set<String> OPTIONAL =
      Set.of("sound_physics_perfected", "origins_extra_keybinds", "travelerstitles", "mixinsquared", "badoptimizations", "clientsort");

  /**
   * Maps each server-only mod id to the one version string that gets corrected; any other
   * installed version is left alone.
   */
  static final Map<String, String> SERVER_ONLY = Map.of(
      "departure_origin_compat", "1.0.0",
      "departure_tree_compat", "1.0.0",
      "departure_pmmo_balance", "1.0.0",
      "departure_dragon_claims", "1.0.0",
      "departure_performance", "1.0.0",
      "departure_tent_fix", "1.0.0",
      "toofast", "0.4.3.5"
  );

  static DisplayTest serverCorrected(String modId, String version, DisplayTest test) {
    // An unlisted id makes the lookup yield null, so equals is false and the original test is
    // returned, just as for a version mismatch.
    if (!version.equals(SERVER_ONLY.get(modId))) return test;
    // Only the advertised string changes; the original remote check is reused, so how this side
    // judges remote versions is unchanged.
    return new DisplayTest(() -> "OHNOES\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31",
        test.remoteVersionTest());
  }

  /**
   * Registered only on dedicated servers, so clients never rewrite these mods' advertisements.
   */
  @Mod.EventBusSubscriber(modid = ID, value = Dist.DEDICATED_SERVER, bus = Mod.EventBusSubscriber.Bus.MOD)
  public static final class Server {
    @SubscribeEvent
    public static void loaded(FMLLoadCompleteEvent event) {
      event.enqueueWork(() -> SERVER_ONLY.forEach((modId, version) ->
          ModList.get().getModContainerById(modId).ifPresent(container -> {
            // The comparison is exact, so "1.0.1" of a mod listed as "1.0.0" keeps its own test.
            if (!version.equals(container.getModInfo().getVersion().toString())) return;
            container.getCustomExtension(DisplayTest.class).ifPresent(test -> {
              container.registerDisplayTest(serverCorrected(modId, version, test));
              LogManager.getLogger(ID).info("Corrected server-only advertisement: {}", modId);
            });
          })));
    }
  }

  static DisplayTest corrected(String modId, String version, DisplayTest test) {
    // clientsort is corrected only at version 3.82.2, while the other listed ids are wrapped at
    // any version.
    if (modId.equals("clientsort") && !version.equals("3.82.2")) return test;
    // The safe flag is checked with Boolean.TRUE.equals, so a null flag never accepts; example:
    // mixinsquared 0.2.0 against remote "0.1.1" with safe true passes, and every other case falls
    // back to the original test.
    return new DisplayTest(
        test.suppliedVersion(),
        (remote, safe) -> (Boolean.TRUE.equals(safe) && (remote == null || (modId.equals("mixinsquared")
            && version.equals("0.2.0") && "0.1.1".equals(remote))))
            || test.remoteVersionTest().test(remote, safe));
  }

  @Mod.EventBusSubscriber(modid = ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
  public static final class Client {
    @SubscribeEvent
    public static void loaded(FMLLoadCompleteEvent event) {
      event.enqueueWork(() -> {
        for (String modId : OPTIONAL) ModList.get().getModContainerById(modId).ifPresent(container ->
            container.getCustomExtension(DisplayTest.class).ifPresent(test -> {
              // Probing with a null remote and safe true finds tests that already accept a missing
              // server mod; those are left untouched and not logged.
              if (!test.remoteVersionTest().test(null, true)) {
                container.registerDisplayTest(corrected(modId, container.getModInfo().getVersion().toString(), test));
                LogManager.getLogger(ID).info("Corrected optional server-list display check: {}", modId);
              }
            }));
      });
    }
  }
}
