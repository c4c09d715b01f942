/*
 * Stops two Amendments carpet-conversion checks from treating Design n Decor's full-belt connector
 * item as applicable. The same head injection lands in both target classes and forces false only
 * for that item; every other item continues into the original method.
 */
package departure.compat.decor;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// Full-belt connector items are block items without a block; exclude them from Amendments' carpet
/// stair/slab conversions.
@Mixin(targets = {
    "net.mehvahdjukaar.amendments.events.behaviors.CarpetStairsConversion",
    "net.mehvahdjukaar.amendments.events.behaviors.CarpetSlabConversion"
}, remap = false)
public abstract class CarpetScanMixin {
  // With require = 1, a target class that lacks appliesToItem makes applying this mixin fail.
  @Inject(method = "appliesToItem", at = @At("HEAD"), cancellable = true, require = 1)
  private void departure$excludeBelt(Item item, CallbackInfoReturnable<Boolean> callback) {
    // All three conditions must hold; the class name is compared as a string, so a subclass of the
    // belt item or a belt that reports a block is not excluded.
    if (
        item instanceof BlockItem blockItem
            && blockItem.m_40614_() == null
            && item.getClass().getName().equals("dev.lopyluna.dndecor.content.items.FullBeltConnectorItem")
    ) callback.setReturnValue(false);
  }
}
