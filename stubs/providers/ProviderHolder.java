// Stands in for firebase-components' optional provider (the app names Firebase's parts under
// packages and letter names that the published artifacts do not have): a provider that is set once,
// and the handler waiting for it until then.
package providers;

import inject.ProviderValue;
import provision.Provider;

public final class ProviderHolder {

  public ProviderValue value = ProviderUnsetState.UNSET;
  public Provider provider;

  public ProviderHolder(Provider provider) {
    this.provider = provider;
  }
}
