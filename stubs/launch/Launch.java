// Stand-in for the Forge launcher: finds the given mods, sends FMLLoadCompleteEvent to the mod's subscribers for a side.
package launch;

import java.util.*;

import departure.compat.DepartureServerList;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.*;
import net.minecraftforge.fml.IExtensionPoint.DisplayTest;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;

public final class Launch {
  public static void main(String[] args) throws ReflectiveOperationException {
    run(args).forEach(System.out::println);
  }

  /// Takes the side, then each found mod as id=version; gives the lines that main prints.
  public static List<String> run(String... args) throws ReflectiveOperationException {
    var mods = ModList.of(Arrays.stream(args, 1, args.length).map(arg -> arg.split("="))
        .map(mod -> new ModContainer(mod[0], mod[1])).toList()).getMods();
    var event = new FMLLoadCompleteEvent();
    for (var type : DepartureServerList.class.getClasses())
      if (List.of(type.getAnnotation(Mod.EventBusSubscriber.class).value()).contains(Dist.valueOf(args[0])))
        for (var method : type.getMethods()) if (method.isAnnotationPresent(SubscribeEvent.class)) method.invoke(null, event);
    event.work.forEach(Runnable::run);
    return mods.stream().map(mod -> {
      var test = mod.getCustomExtension(DisplayTest.class).get();
      return mod.getModId() + ": supplies " + test.suppliedVersion().get() + "; accepts a server without it: "
          + test.remoteVersionTest().test(null, true);
    }).toList();
  }
}
