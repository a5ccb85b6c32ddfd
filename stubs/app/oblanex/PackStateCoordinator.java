// Stands in for Play Core's asset-pack state coordinator (Play Core is not served by the registry
// here): the state listeners, the session store, the extraction loop, the handler that listeners
// are called on and the extraction listener's provider.
package app.oblanex;

import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

import dagger.Lazy;
import listeners.StateListener;

public final class PackStateCoordinator {

  public final Set<StateListener> listeners = new HashSet<>();
  public final SessionStore sessionStore;
  public final ExtractorLooper extractorLooper;
  public final Handler mainHandler;
  public final Lazy listenerProvider;

  public PackStateCoordinator(SessionStore sessionStore, ExtractorLooper extractorLooper,
      Handler mainHandler, Lazy listenerProvider) {
    this.sessionStore = sessionStore;
    this.extractorLooper = extractorLooper;
    this.mainHandler = mainHandler;
    this.listenerProvider = listenerProvider;
  }
}
