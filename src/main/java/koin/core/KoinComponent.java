package koin.core;

import app.coroutines.g;

import org.koin.core.Koin;

/**
 * For classes that resolve dependencies through a Koin instance.
 */
public interface KoinComponent {

    final class GlobalKoinAccess {

        /**
         * Throws IllegalStateException while g.b is still unset.
         */
        public static Koin getGlobalKoin(KoinComponent koinComponent) {
            Koin koin = g.b;
            if (koin != null) {
                return koin;
            }
            throw new IllegalStateException("KoinApplication has not been started".toString());
        }
    }

    Koin getKoin();
}
