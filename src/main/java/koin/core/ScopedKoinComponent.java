package koin.core;

import o4.b_2;

public interface ScopedKoinComponent extends KoinComponent {
    /**
     * A Koin component that also exposes a scope.
     */
    b_2 getScope();
}
