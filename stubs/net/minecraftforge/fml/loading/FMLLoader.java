// Stand-in for Forge's FMLLoader: the mods that the launcher found are the ModList.
package net.minecraftforge.fml.loading;

import net.minecraftforge.fml.ModList;

public final class FMLLoader {
  public static ModList getLoadingModList() { return ModList.get(); }
}
