package app.oblanex;

import android.content.Context;

import internal.ValueProvider;
import platform.ContextComponent;

/**
 * Provider with several modes: 0 builds a {@link StorageTaskHandler}, 1 a {@link FileTaskHandler}
 * and any other mode a {@link ContextComponent}.
 */
public final class ComponentFactory implements ValueProvider {

  public final ValueProvider contextProvider;
  public final int mode;

  public ComponentFactory(ValueProvider contextProvider, int mode) {
    this.contextProvider = contextProvider;
    this.mode = mode;
  }

  @Override
  public final Object get() {
    // Modes 0 and 1 expect a PackDirectoryStore from the provider, any other mode a Context; a
    // mismatch throws ClassCastException.
    switch (mode) {
      case 0:
        return new StorageTaskHandler((PackDirectoryStore) contextProvider.get());
      case 1:
        return new FileTaskHandler((PackDirectoryStore) contextProvider.get());
      default:
        Context context = (Context) contextProvider.get();
        return new ContextComponent(context);
    }
  }
}
