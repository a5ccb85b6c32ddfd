/*
 * Declares the proxy networking stack as four root-scope singletons: a Gson named "proxy_gson", an
 * OkHttpClient named "proxy_http", a Retrofit named "proxy_retrofit", and an unqualified ProxyApi.
 * Nothing is built here; each provider runs on first lookup. The providers resolve each other by
 * these names: ProxyApi pulls the Retrofit, which pulls the client and the Gson. The names keep
 * these Gson, client and Retrofit beans apart from the Tankkaus beans of the same types. Every
 * definition follows the same steps: definition, index key, single-instance factory, mapping, then
 * the optional eager list.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.definition.BeanDefinitionKt;

import com.google.gson.Gson;
import com.k3.gasoline.service.proxy.ProxyApi;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ProxyModule extends Lambda<Unit> implements Function1<Module, Unit> {
    public static final ProxyModule INSTANCE = new ProxyModule();

    public ProxyModule() {
        super(1);
    }

    @Override
    public final Unit invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // This string must equal the one passed to named() in ProxyRetrofitProvider; a mismatch
        // only shows up as a failed lookup at runtime.
        Qualifier named = new StringQualifier("proxy_gson");
        ProxyGsonProvider proxyGsonProvider = ProxyGsonProvider.INSTANCE;
        Kind kind = Kind.Singleton;
        Qualifier root = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition definition = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(Gson.class), named, proxyGsonProvider, kind, EmptyList.INSTANCE);
        // The key is built from type, qualifier and scope. This Gson and TankkausModule's Gson
        // therefore get distinct keys that differ only in "proxy_gson" versus "tankkaus_gson".
        String key = BeanDefinitionKt.indexKey(Reflection.getOrCreateKotlinClass(Gson.class), named, root);
        SingleInstanceFactory factory = new SingleInstanceFactory(definition);
        // Overriding is off, so a second mapping for the same key in this module is rejected.
        module.saveMapping(key, factory, false);
        // Eager instances are only collected when the module was created with createdAtStart.
        // AppModules passes false, so this branch does not run.
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory);
        }
        Qualifier named2 = new StringQualifier("proxy_http");
        ProxyHttpClientProvider proxyHttpClientProvider = ProxyHttpClientProvider.INSTANCE;
        Kind kind2 = Kind.Singleton;
        BeanDefinition definition2 = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(OkHttpClient.class), named2, proxyHttpClientProvider, kind2, EmptyList.INSTANCE);
        String key2 = BeanDefinitionKt.indexKey(Reflection.getOrCreateKotlinClass(OkHttpClient.class), named2, root);
        SingleInstanceFactory factory2 = new SingleInstanceFactory(definition2);
        module.saveMapping(key2, factory2, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory2);
        }
        // Must match the name ProxyApiProvider uses to fetch the Retrofit.
        Qualifier named3 = new StringQualifier("proxy_retrofit");
        ProxyRetrofitProvider proxyRetrofitProvider = ProxyRetrofitProvider.INSTANCE;
        Kind kind3 = Kind.Singleton;
        BeanDefinition definition3 = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(Retrofit.class), named3, proxyRetrofitProvider, kind3, EmptyList.INSTANCE);
        String key3 = BeanDefinitionKt.indexKey(Reflection.getOrCreateKotlinClass(Retrofit.class), named3, root);
        SingleInstanceFactory factory3 = new SingleInstanceFactory(definition3);
        module.saveMapping(key3, factory3, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory3);
        }
        ProxyApiProvider proxyApiProvider = ProxyApiProvider.INSTANCE;
        Kind kind4 = Kind.Singleton;
        // Registered without a qualifier, so callers get the API with a plain type lookup.
        BeanDefinition definition4 = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(ProxyApi.class), null, proxyApiProvider, kind4, EmptyList.INSTANCE);
        String key4 = BeanDefinitionKt.indexKey(Reflection.getOrCreateKotlinClass(ProxyApi.class), null, root);
        SingleInstanceFactory factory4 = new SingleInstanceFactory(definition4);
        module.saveMapping(key4, factory4, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory4);
        }
        return Unit.INSTANCE;
    }
}
