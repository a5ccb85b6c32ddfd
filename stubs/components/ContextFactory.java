// Stands in for the firebase-common factory (the app names Firebase's parts under packages and
// letter names that the published artifacts do not have) that makes a context's heart-beat storage;
// mode 1, the storage, is the only mode these files use.
package components;

import android.content.Context;

import firebase.heartbeat.HeartBeatStorage;
import inject.ProviderValue;

public final class ContextFactory implements ProviderValue<HeartBeatStorage> {

  public final Context context;
  public final int mode;

  public ContextFactory(Context context, int mode) {
    this.context = context;
    this.mode = mode;
  }

  /** The one heart-beat storage of the app, made on first use. */
  @Override
  public HeartBeatStorage get() {
    synchronized (HeartBeatStorage.class) {
      if (HeartBeatStorage.instance == null) {
        HeartBeatStorage.instance = new HeartBeatStorage(context);
      }
      return HeartBeatStorage.instance;
    }
  }
}
