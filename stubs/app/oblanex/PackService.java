// Stands in for Play Core's asset-pack service client (Play Core is not served by the registry
// here).
package app.oblanex;

import android.content.Context;

public final class PackService {

  public final Context context;
  public final PackStateStorage stateStorage;
  public final StatusStore statusStore;

  public PackService(Context context, PackStateStorage stateStorage, StatusStore statusStore) {
    this.context = context;
    this.stateStorage = stateStorage;
    this.statusStore = statusStore;
  }
}
