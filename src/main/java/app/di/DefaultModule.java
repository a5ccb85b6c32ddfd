package app.di;

import app.module.Module;
import app.scope.BeanDefinition;
import app.scope.Kind;
import app.scope.Qualifier;
import app.scope.Scopes;
import app.scope.SingleInstanceFactory;
import billing.task.KeyFactory;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.Interceptor;

/**
 * Registers the unqualified Interceptor singleton that both HTTP client providers fetch with a
 * null qualifier.
 */
public final class DefaultModule extends Lambda implements Function1<Module, Unit> {
    public static final DefaultModule INSTANCE = new DefaultModule();

    public DefaultModule() {
        super(1);
    }

    @Override
    public final Unit invoke(app.module.Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        DefaultServiceFactory defaultServiceFactory = DefaultServiceFactory.INSTANCE;
        Kind kind = Kind.Singleton;
        Scopes scopes = Scopes.INSTANCE;
        Qualifier root = Scopes.getROOT();
        // Empty qualifier and root scope; the key on the next line must use the same class,
        // qualifier and scope or lookups will miss this definition.
        BeanDefinition definition = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(Interceptor.class), null, defaultServiceFactory, kind, EmptyList.INSTANCE);
        String key = KeyFactory.key(Reflection.getOrCreateKotlinClass(Interceptor.class), null, root);
        SingleInstanceFactory factory = new SingleInstanceFactory(definition);
        // The false flag to saveMapping is passed as-is; registering the same key twice depends on
        // Module's handling of that flag.
        module.saveMapping(key, factory, false);
        // Only when the module was built with createdAtStart is the factory queued for eager
        // creation.
        if (module.createdAtStart) {
            module.eagerInstances.add(factory);
        }
        return Unit.INSTANCE;
    }
}
