// Stand-in for Forge's IExtensionPoint and its DisplayTest.
package net.minecraftforge.fml;

import java.util.function.*;

public interface IExtensionPoint<T extends Record> {
  record DisplayTest(Supplier<String> suppliedVersion, BiPredicate<String, Boolean> remoteVersionTest)
      implements IExtensionPoint<DisplayTest> {}
}
