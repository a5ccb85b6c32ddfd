package app.oblanex;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackState;

/**
 * Applies a pack state bundle to the session store and, when it is accepted, notifies the state
 * listeners on the coordinator's handler.
 */
public final class PackStateNotifier implements Runnable {
  public final PackStateCoordinator coordinator;
  public final Bundle bundle;
  public final AssetPackState packState;

  @Override
  public final void run() {
    SessionStore sessionStore = coordinator.sessionStore;
    // Listeners are notified only when the session store accepts the bundle; a rejected update
    // reports nothing.
    if ((Boolean) sessionStore.execute(new SessionBundleUpdate(sessionStore, bundle, 0))) {
      // State listeners run later on the coordinator's handler, while completion is reported at
      // once on the current thread.
      coordinator.mainHandler.post(new PackStateDispatcher(coordinator, packState, 0));
      ((ExtractionListener) coordinator.listenerProvider.get()).reportComplete();
    }
  }

  public PackStateNotifier(PackStateCoordinator coordinator, Bundle bundle,
      AssetPackState packState) {
    this.coordinator = coordinator;
    this.bundle = bundle;
    this.packState = packState;
  }
}
