// Stands in for Play Core's lazily created service holder (Play Core is not served by the registry
// here).
package app.oblanex;

import dagger.Lazy;

public final class LazyServiceWrapper {

  public final Lazy service;

  public LazyServiceWrapper(Lazy service) {
    this.service = service;
  }
}
