// Stands in for firebase-components' empty provider (the app names Firebase's parts under packages
// and letter names that the published artifacts do not have): the value of a ProviderHolder before
// one is provided.
package providers;

import inject.ProviderValue;

public enum ProviderUnsetState implements ProviderValue<Object> {
  UNSET;

  @Override
  public Object get() {
    return null;
  }
}
