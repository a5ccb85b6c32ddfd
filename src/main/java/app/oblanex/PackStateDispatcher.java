/*
 * Runnable whose mode selects one of three jobs on its untyped target and payload. Mode 0 delivers
 * an AssetPackState to each listener of a PackStateCoordinator. Mode 1 passes an Intent to an
 * IntentRelay's handler with the relay's receiver context. Any other mode detaches a
 * CompletionEntry's registration from its ListenerRegistry, and the two-argument constructor sets
 * that mode.
 */
package app.oblanex;

import android.content.Intent;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.HashSet;
import java.util.Iterator;

import internal.ListenerRegistry;
import android.util.Pair;
import listeners.StateListener;
import tasks.CompletionEntry;
import tasks.ListenerRegistration;
import tasks.ResultTask;

/**
 * Runnable with several modes: 0 passes a pack state to the coordinator's listeners, 1 forwards
 * an intent and any other mode removes a registered listener.
 */
public final class PackStateDispatcher implements Runnable {
  
    public final Object target;
  public final Object payload;
  public final int mode;

  @Override
  public final void run() {
    if (mode == 0) {
      PackStateCoordinator updater = (PackStateCoordinator) this.target;
      AssetPackState packState = (AssetPackState) this.payload;
      synchronized (updater) {
        // Iterating a copy lets a listener change the listener set during its callback without a
        // ConcurrentModificationException; the coordinator's monitor stays held for the whole
        // pass.
        Iterator iterator =
            new HashSet<>(updater.listeners).iterator();
        while (iterator.hasNext()) {
          StateListener listener = (StateListener) iterator.next();
          listener.onStateUpdate(packState);
        }
      }
    } else if (mode == 1) {
      IntentRelay relay = (IntentRelay) this.target;
      Intent intent = (Intent) this.payload;
      relay.handler.handle(relay.receiverContext, intent);
    } else {
      CompletionEntry task = (CompletionEntry) this.payload;
      // The entry lock is taken before the registry lock, and the registration is read under the
      // entry lock. A null registration leaves nothing to remove.
      synchronized (task.lock) {
        Pair registered = task.registration;
        if (registered != null) {
          ListenerRegistry registry = (ListenerRegistry) registered.first;
          ListenerRegistration registration = (ListenerRegistration) registered.second;
          synchronized (registry.lock) {
            registry.listeners.remove(registration);
          }
        }
      }
    }
  }

  public PackStateDispatcher(Object target, Object payload, int mode) {
    this.mode = mode;
    this.target = target;
    this.payload = payload;
  }

  public PackStateDispatcher(CompletionEntry entry, ResultTask task) {
    this.mode = 2;
    this.payload = entry;
    // Stored as the target, but mode 2 reads only the payload.
    this.target = task;
  }
}
