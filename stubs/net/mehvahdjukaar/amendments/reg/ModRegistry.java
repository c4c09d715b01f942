// Stand-in for Amendments' registry: lantern placements take the block of each block item.
package net.mehvahdjukaar.amendments.reg;

import java.util.*;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

public class ModRegistry {
  public static List<Block> registerAdditionalPlacements(List<BlockItem> items) {
    var blocks = new ArrayList<Block>();
    for (var item : items) blocks.add(item.m_40614_());
    return blocks;
  }
}
