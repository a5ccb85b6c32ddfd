/*
 * Builds a new PackFileTaskHandler on each get call from seven injected providers. The pack
 * directory store, session store, pack state storage, extraction config and status store are
 * fetched at every call. The second and fourth providers are wrapped with DoubleCheck.lazy, so
 * they are resolved only when the handler first asks for them and are then reused by that handler.
 */
package app.oblanex;

import config.ExtractionConfig;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import internal.ValueProvider;

/** Provides {@link PackFileTaskHandler} instances. */
public final class ExtractorLooperFactory implements ValueProvider {

  public final ValueProvider context;
  public final ValueProvider packs;
  public final ValueProvider storage;
  public final ValueProvider gradient;
  public final ValueProvider notifier;
  public final ValueProvider settings;
  public final ValueProvider status;

  public ExtractorLooperFactory(
      ValueProvider context,
      ValueProvider taskProvider,
      ValueProvider installationProvider,
      ValueProvider
          gradientProvider,
      ValueProvider provider,
      ValueProvider
          slicerProvider,
      ValueProvider statusFactory) {
    // The parameter names differ from the field names. Argument position, not name, decides which
    // provider feeds which handler argument.
    this.context = context;
    this.packs = taskProvider;
    this.storage = installationProvider;
    this.gradient = gradientProvider;
    this.notifier = provider;
    this.settings = slicerProvider;
    this.status = statusFactory;
  }

  @Override
  public final Object get() {
    PackDirectoryStore context = (PackDirectoryStore) this.context.get();
    Lazy taskProvider = DoubleCheck.lazy(packs);
    SessionStore installationProvider = (SessionStore) this.storage.get();
    Lazy
        gradientProvider = DoubleCheck.lazy(gradient);
    // The notifier field supplies the PackStateStorage, and the settings field supplies the
    // ExtractionConfig.
    PackStateStorage statusFactory = (PackStateStorage) notifier.get();
    ExtractionConfig slicerProvider = (ExtractionConfig) settings.get();
    StatusStore provider = (StatusStore) status.get();
    // Arguments are passed in the same order as the providers were given to the constructor.
    return new PackFileTaskHandler(
        context,
        taskProvider,
        installationProvider,
        gradientProvider,
        statusFactory,
        slicerProvider,
        provider);
  }
}
