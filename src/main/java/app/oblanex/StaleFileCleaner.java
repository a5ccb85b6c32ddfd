package app.oblanex;

import android.content.Context;

import java.io.File;
import java.util.List;

import dagger.internal.DoubleCheck;
import internal.ValueProvider;
import tasks.SuccessListener;

/**
 * Provider with several modes: 0 returns the {@link ContextModule#lookup} result, 1 builds a
 * {@link LazyServiceWrapper} and any other mode an {@link ExtractionNotifier}. As a success
 * listener it deletes pack directories that are not in the received list of names and whose
 * latest version differs from the current version code.
 */
public final class StaleFileCleaner implements ValueProvider, SuccessListener {

  public final Object contextProvider;
  public final int mode;

  public StaleFileCleaner(Object contextProvider, int mode) {
    this.contextProvider = contextProvider;
    this.mode = mode;
  }

  @Override
  public void onSuccess(Object result) {
    // As a success listener the first argument must be the PackDirectoryStore, and the result must
    // be a list of pack names.
    PackDirectoryStore store = (PackDirectoryStore) contextProvider;
    List packNames = (List) result;
    int versionCode = store.versionSource.versionCode();
    for (File file : store.packDirectories()) {
      // A directory survives if its name was received or its latest version equals the current
      // version code; for example with version code 7, an unlisted pack whose latest version is 6
      // is deleted.
      if (packNames.contains(file.getName())
          || PackDirectoryStore.latestVersion(file, true) == versionCode) {
        continue;
      }
      PackDirectoryStore.delete(file);
    }
  }

  @Override
  public Object get() {
    switch (mode) {
      case 0:
        return ContextModule.lookup(((ContextProvider) contextProvider).getContext());
      case 1:
        return new LazyServiceWrapper(
           DoubleCheck.lazy((ValueProvider) contextProvider));
      default:
        Context context = ((ContextProvider) contextProvider).getContext();
        return new ExtractionNotifier(context);
    }
  }
}
