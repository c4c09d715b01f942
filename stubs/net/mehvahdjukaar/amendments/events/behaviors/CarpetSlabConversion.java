// Stand-in for Amendments' carpet slab conversion, true for any block item.
package net.mehvahdjukaar.amendments.events.behaviors;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

public class CarpetSlabConversion {
  public boolean appliesToItem(Item item) { return item instanceof BlockItem; }
}
