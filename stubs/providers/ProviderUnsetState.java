// Stands in for firebase-components' empty provider (Firebase is not on a public repository): the
// value of a ProviderHolder before one is provided.
package providers;

import inject.ProviderValue;

public enum ProviderUnsetState implements ProviderValue<Object> {
  UNSET;

  @Override
  public Object get() {
    return null;
  }
}
