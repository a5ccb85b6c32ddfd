/*
 * Builds the four Koin modules from their declaration lambdas, each with eager creation turned
 * off, so the app can load them into one container.
 */
package app.di;

import org.koin.dsl.ModuleKt;
import org.koin.core.module.Module;

public final class AppModules {
    public static final Module defaultModule = ModuleKt.module(false, DefaultModule.INSTANCE);
    public static final Module stationModule = ModuleKt.module(false, StationModule.INSTANCE);
    public static final Module tankkausModule = ModuleKt.module(false, TankkausModule.INSTANCE);
    public static final Module proxyModule = ModuleKt.module(false, ProxyModule.INSTANCE);
}
