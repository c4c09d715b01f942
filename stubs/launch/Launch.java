// Stand-in for the Forge launcher and its Mixin service.
package launch;

import java.io.*;
import java.util.*;

import departure.compat.DepartureServerList;
import dev.lopyluna.dndecor.content.items.FullBeltConnectorItem;

import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public final class Launch extends MixinServiceAbstract implements IGlobalPropertyService, IClassProvider, IClassBytecodeProvider {
  private static final Map<IPropertyKey, Object> properties = new HashMap<>();
  private static IMixinTransformer transformer;

  public static void main(String[] args) throws ReflectiveOperationException {
    run(args).forEach(System.out::println);
  }

  /// Takes the side, then each found mod as id=version; gives the lines that main prints.
  public static List<String> run(String... args) throws ReflectiveOperationException {
    var mods = ModList.of(Arrays.stream(args, 1, args.length).map(arg -> arg.split("="))
        .map(mod -> new ModContainer(mod[0], mod[1])).toList()).getMods();
    MixinBootstrap.init();
    Mixins.addConfiguration("departure_server_list.mixins.json");
    var event = new FMLLoadCompleteEvent();
    // Unlike Forge, which registers each listener for its own event type, only the nested classes
    // of DepartureServerList are scanned, and every @SubscribeEvent method is invoked with this
    // one load-complete event.
    for (var type : DepartureServerList.class.getClasses())
      if (List.of(type.getAnnotation(Mod.EventBusSubscriber.class).value()).contains(Dist.valueOf(args[0])))
        for (var method : type.getMethods()) if (method.isAnnotationPresent(SubscribeEvent.class)) method.invoke(null, event);
    event.work.forEach(Runnable::run);
    var lines = new ArrayList<>(mods.stream().map(mod -> {
      var test = mod.getCustomExtension(IExtensionPoint.DisplayTest.class).get();
      return mod.getModId() + ": supplies " + test.suppliedVersion().get() + "; accepts a server without it: "
          + test.remoteVersionTest().test(null, true);
    }).toList());
    if (ModList.get().getModContainerById("amendments").isEmpty()) return lines;
    var loader = new ClassLoader(Launch.class.getClassLoader()) {
      protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Only classes under net.mehvahdjukaar. pass through the Mixin transformer here, whereas
        // the real launcher transforms game and mod classes generally.
        if (!name.startsWith("net.mehvahdjukaar.")) return super.loadClass(name, resolve);
        try {
          var bytes = transformer.transformClassBytes(name, name, getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes());
          return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException e) { throw new ClassNotFoundException(name, e); }
      }
    };
    var belt = new FullBeltConnectorItem();
    var item = new BlockItem(new Block());
    for (var name : List.of("CarpetStairsConversion", "CarpetSlabConversion")) {
      var conversion = loader.loadClass("net.mehvahdjukaar.amendments.events.behaviors." + name).getConstructor().newInstance();
      var applies = conversion.getClass().getMethod("appliesToItem", Item.class);
      lines.add(name + ": belt connector " + applies.invoke(conversion, belt) + ", block item " + applies.invoke(conversion, item));
    }
    var placed = (List<?>) loader.loadClass("net.mehvahdjukaar.amendments.reg.ModRegistry")
        .getMethod("registerAdditionalPlacements", List.class).invoke(null, List.of(belt, item));
    lines.add("registerAdditionalPlacements: belt connector " + (placed.get(0) == Blocks.f_50016_ ? "air" : placed.get(0))
        + ", block item " + (placed.get(1) == item.m_40614_() ? "its own block" : placed.get(1)));
    return lines;
  }

  public String getName() { return "Launch"; }
  public boolean isValid() { return true; }
  public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }
  public IClassProvider getClassProvider() { return this; }
  public IClassBytecodeProvider getBytecodeProvider() { return this; }
  public ITransformerProvider getTransformerProvider() { return null; }
  public IClassTracker getClassTracker() { return null; }
  public IMixinAuditTrail getAuditTrail() { return null; }
  public Collection<String> getPlatformAgents() { return List.of(); }
  public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
  public InputStream getResourceAsStream(String name) { return Launch.class.getClassLoader().getResourceAsStream(name); }

  public void beginPhase() { transformer = getInternal(IMixinTransformerFactory.class).createTransformer(); }

  public IPropertyKey resolveKey(String name) { return new IPropertyKey() {}; }
  public <T> T getProperty(IPropertyKey key) { return (T) properties.get(key); }
  public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
  public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }
  public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(properties.get(key), defaultValue); }

  public java.net.URL[] getClassPath() { return null; }
  public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
  public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, Launch.class.getClassLoader()); }
  public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }
  public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true); }
  /**
   * The runTransformers flag is ignored and the bytes are always read untransformed, unlike a
   * ModLauncher Mixin service, which can run the launcher's transformers first.
   */
  public ClassNode getClassNode(String name, boolean runTransformers) throws IOException {
    var node = new ClassNode();
    new ClassReader(getResourceAsStream(name.replace('.', '/') + ".class")).accept(node, 0);
    return node;
  }
}
