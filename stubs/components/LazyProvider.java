// Stands in for firebase-components' Lazy (the app names Firebase's parts under packages and letter
// names that the published artifacts do not have): asks its provider once, on the first get, and
// keeps the value.
package components;

import inject.ProviderValue;

public final class LazyProvider<T> implements ProviderValue<T> {

  private ProviderValue<T> provider;
  private volatile T value;

  public LazyProvider(ProviderValue<T> provider) {
    this.provider = provider;
  }

  @Override
  public T get() {
    T result = value;
    // A null from the provider is not kept, unlike firebase's Lazy.
    if (result == null) {
      synchronized (this) {
        result = value;
        if (result == null) {
          result = provider.get();
          value = result;
          provider = null;
        }
      }
    }
    return result;
  }
}
