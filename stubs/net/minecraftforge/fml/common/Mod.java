// Stand-in for Forge's Mod annotation and its automatic event subscribers.
package net.minecraftforge.fml.common;

import java.lang.annotation.*;

import net.minecraftforge.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
  String value();

  @Retention(RetentionPolicy.RUNTIME)
  @interface EventBusSubscriber {
    String modid();
    Dist[] value();
    Bus bus();
    enum Bus { MOD }
  }
}
