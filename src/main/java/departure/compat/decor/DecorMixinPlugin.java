/*
 * Gates this package's decor mixins on the mods present in Forge's loading mod list. The answer
 * ignores the target and mixin names, so every mixin routed through this plugin is applied or
 * skipped together. The remaining callbacks do nothing or return null, so the config file alone
 * decides targets and mixin lists.
 */
package departure.compat.decor;

import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/// Applies the decor mixins only when Design n Decor 2.1.0 and Amendments 1.20-2.2.6 are loaded and
/// departure_decor_compat is absent.
public final class DecorMixinPlugin implements IMixinConfigPlugin {
  @Override
  public void onLoad(String mixinPackage) {}

  @Override
  public String getRefMapperConfig() {
    return null;
  }

  @Override
  public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
    // The loading mod list is read because this runs while classes are being transformed, before
    // mods are constructed.
    var mods = FMLLoader.getLoadingModList().getMods();
    // Both version strings must match exactly; any other release of either mod turns the mixins
    // off.
    boolean affected = mods.stream().anyMatch(mod -> mod.getModId().equals("dndecor") && mod.getVersion().toString().equals("2.1.0"))
        && mods.stream().anyMatch(mod -> mod.getModId().equals("amendments") && mod.getVersion().toString().equals("1.20-2.2.6"));
    // A loaded departure_decor_compat, at any version, disables these mixins, so the two fixes are
    // never applied together.
    return affected && mods.stream().noneMatch(mod -> mod.getModId().equals("departure_decor_compat"));
  }

  @Override
  public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}

  @Override
  public List<String> getMixins() {
    // Returning null adds no mixins beyond those the config already lists.
    return null;
  }

  @Override
  public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

  @Override
  public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
