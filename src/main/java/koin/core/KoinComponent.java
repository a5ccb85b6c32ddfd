/*
 * Marks types that supply a Koin container through getKoin. The nested helper returns the
 * container held by GlobalContext, which exists only once Koin has been started.
 */
package koin.core;

import org.koin.core.context.GlobalContext;

import org.koin.core.Koin;

public interface KoinComponent {

    final class GlobalKoinAccess {

        /**
         * Throws IllegalStateException while no Koin is started.
         */
        public static Koin getGlobalKoin(KoinComponent koinComponent) {
            Koin koin = GlobalContext.INSTANCE.getOrNull();
            if (koin != null) {
                return koin;
            }
            throw new IllegalStateException("KoinApplication has not been started".toString());
        }
    }

    Koin getKoin();
}
