// Stands in for Play Core's asset pack manager (Play Core is not served by the registry here): the
// pack storage, and the providers of the extraction listener and of the executor that syncing the
// installed packs uses (RecoveryTask).
package app.oblanex;

import internal.ValueProvider;

public final class PackManager {

  public final PackDirectoryStore storage;
  public final ValueProvider listenerProvider;
  public final ValueProvider executorProvider;

  public PackManager(PackDirectoryStore storage, ValueProvider listenerProvider, ValueProvider executorProvider) {
    this.storage = storage;
    this.listenerProvider = listenerProvider;
    this.executorProvider = executorProvider;
  }
}
