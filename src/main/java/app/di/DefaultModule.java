/*
 * Registers one unqualified singleton of OkHttp's Interceptor type in the root scope, built lazily
 * by DefaultServiceFactory. Both HTTP client providers fetch an Interceptor with no qualifier.
 * This module therefore has to be loaded together with the proxy and Tankkaus modules, or their
 * lookups find no definition.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.definition.BeanDefinitionKt;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.Interceptor;

public final class DefaultModule extends Lambda<Unit> implements Function1<Module, Unit> {
    public static final DefaultModule INSTANCE = new DefaultModule();

    public DefaultModule() {
        super(1);
    }

    @Override
    public final Unit invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        DefaultServiceFactory defaultServiceFactory = DefaultServiceFactory.INSTANCE;
        Kind kind = Kind.Singleton;
        Qualifier root = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition definition = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(Interceptor.class), null, defaultServiceFactory, kind, EmptyList.INSTANCE);
        // The key joins the type, the qualifier (none here) and the scope, and it must equal the
        // key built at lookup. The null qualifier here pairs with the null qualifier in the client
        // providers' get() calls.
        String key = BeanDefinitionKt.indexKey(Reflection.getOrCreateKotlinClass(Interceptor.class), null, root);
        SingleInstanceFactory factory = new SingleInstanceFactory(definition);
        module.saveMapping(key, factory, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory);
        }
        return Unit.INSTANCE;
    }
}
