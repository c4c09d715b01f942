// Stand-in for Forge's FMLLoadCompleteEvent: queued work runs after the event has reached every listener.
package net.minecraftforge.fml.event.lifecycle;

import java.util.*;

public class FMLLoadCompleteEvent {
  public final List<Runnable> work = new ArrayList<>();

  public void enqueueWork(Runnable task) { work.add(task); }
}
