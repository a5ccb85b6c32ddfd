/*
 * Koin component that also exposes a Scope through getScope.
 */
package koin.core;

import org.koin.core.scope.Scope;

public interface ScopedKoinComponent extends KoinComponent {
    Scope getScope();
}
