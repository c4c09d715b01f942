// Stand-in for Design n Decor's full-belt connector: a block item with no block.
package dev.lopyluna.dndecor.content.items;

import net.minecraft.world.item.BlockItem;

public class FullBeltConnectorItem extends BlockItem {
  public FullBeltConnectorItem() { super(null); }
}
