/*
 * Guards Amendments' extra lantern-placement registration against Design n Decor's full-belt
 * connector item. Every block lookup inside that registration goes through the redirect below,
 * which substitutes a replacement block only for that belt item and returns the original lookup
 * result otherwise.
 */
package departure.compat.decor;

import departure.compat.DepartureServerList;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.apache.logging.log4j.LogManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/// Full-belt connector items report a null block; hand air to Amendments' lantern-placement registration
/// for them instead of that null.
@Mixin(targets = "net.mehvahdjukaar.amendments.reg.ModRegistry", remap = false)
public abstract class LanternScanMixin {
  /**
   * The redirect replaces every matching getter call inside registerAdditionalPlacements; with
   * require = 1, finding none fails the mixin instead of silently skipping.
   */
  @Redirect(
      method = "registerAdditionalPlacements",
      at = @At(
          value = "INVOKE",
          target = "Lnet/minecraft/world/item/BlockItem;m_40614_()Lnet/minecraft/world/level/block/Block;",
          remap = false
      ),
      require = 1
  )
  private static Block departure$skipNonBlockBelt(BlockItem item) {
    // The original getter is still called, so items that report a block are unaffected.
    var block = item.m_40614_();
    if (
        block == null
            && item.getClass().getName().equals("dev.lopyluna.dndecor.content.items.FullBeltConnectorItem")
    ) {
      // A message is logged each time a belt item is substituted, so the substitution shows in the
      // log.
      LogManager.getLogger(DepartureServerList.ID).info(
          "Excluded Design n Decor full-belt connector from lantern registration"
      );
      return Blocks.f_50016_;
    }
    // A null block from any class other than the belt item is passed on unchanged.
    return block;
  }
}
