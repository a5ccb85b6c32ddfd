package app.oblanex;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import internal.ValueProvider;

/**
 * Provider with several modes. Mode 0 builds a {@link PackService}; any other mode returns an
 * {@link ExtractionListener}, taken from the second provider when {@link ContextModule#lookup}
 * finds nothing for the context and from the third provider otherwise.
 */
public final class ServiceFactory implements ValueProvider {

  /**
   * The providers are cast per mode, so a factory must be built with the provider types its mode
   * expects or get() throws ClassCastException.
   */
  @Override
  public Object get() {
    switch (mode) {
      case 0:
        {
          Context context = ((ContextProvider) koin).getContext();
          Object storage = ((ValueProvider) scope).get();
          Object status = ((ValueProvider) fallback).get();
          return new PackService(context, (PackStateStorage) storage, (StatusStore) status);
        }
      default:
        {
          Context context = ((ContextProvider) koin).getContext();
          // Both listener providers are wrapped lazily so only the branch chosen below is ever
          // created.
          Lazy defaultListener = DoubleCheck.lazy((ValueProvider) scope);
          Lazy localTestingListener = DoubleCheck.lazy((ValueProvider) fallback);
          // The lookup result picks the source: null selects the second provider, anything else
          // the third.
          ExtractionListener listener =
              (ExtractionListener)
                  (ContextModule.lookup(context) == null ? defaultListener.get() : localTestingListener.get());
          Intrinsics.checkNotNull(listener);
          return listener;
        }
    }
  }

  public ServiceFactory(
      org.koin.core.Koin koin, org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder fallback) {
    // This constructor always sets mode 2, which falls into the listener branch of get().
    this.mode = 2;
    Intrinsics.checkNotNullParameter(koin, "koin");
    Intrinsics.checkNotNullParameter(scope, "scope");
    this.koin = koin;
    this.scope = scope;
    this.fallback = fallback;
  }

  public int mode;
  public final Object koin;
  public final Object scope;
  public final Object fallback;

  public ServiceFactory(
      org.koin.core.Koin koin, org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder fallback, int mode) {
    // Like the three-argument constructor, with the given mode in place of mode 2.
    this(koin, scope, fallback);
    this.mode = mode;
  }

  public ServiceFactory(
      ValueProvider provider1, ValueProvider provider2, ValueProvider provider3, int mode) {
    this.mode = mode;
    this.koin = provider1;
    this.scope = provider2;
    this.fallback = provider3;
  }
}
