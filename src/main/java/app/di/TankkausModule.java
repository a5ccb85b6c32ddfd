package app.di;

import app.module.Module;
import app.scope.BeanDefinition;
import app.scope.Kind;
import app.scope.Qualifier;
import app.scope.Scopes;
import app.scope.SingleInstanceFactory;
import billing.task.KeyFactory;

import com.google.gson.Gson;
import com.k3.gasoline.service.tankkaus.TankkausApi;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Mirror of ProxyModule for the tankkaus service, using "tankkaus_" names for the Gson, client and
 * Retrofit definitions.
 */
public final class TankkausModule extends Lambda implements Function1<Module, Unit> {
    public static final TankkausModule INSTANCE = new TankkausModule();

    public TankkausModule() {
        super(1);
    }

    @Override
    public final Unit invoke(app.module.Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Must equal the name TankkausRetrofitProvider asks for.
        Qualifier named = new Qualifier("tankkaus_gson");
        TankkausGsonProvider tankkausGsonProvider = TankkausGsonProvider.INSTANCE;
        Kind kind = Kind.Singleton;
        Scopes scopes = Scopes.INSTANCE;
        Qualifier root = Scopes.getROOT();
        // Shares the Gson type with the proxy module; only this qualifier distinguishes the keys.
        BeanDefinition definition = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(Gson.class), named, tankkausGsonProvider, kind, EmptyList.INSTANCE);
        String key = KeyFactory.key(Reflection.getOrCreateKotlinClass(Gson.class), named, root);
        SingleInstanceFactory factory = new SingleInstanceFactory(definition);
        module.saveMapping(key, factory, false);
        if (module.createdAtStart) {
            module.eagerInstances.add(factory);
        }
        // Client carrying the Authorization header interceptor, read by name by the Retrofit
        // provider.
        Qualifier named2 = new Qualifier("tankkaus_http");
        TankkausHttpClientProvider tankkausHttpClientProvider = TankkausHttpClientProvider.INSTANCE;
        Kind kind2 = Kind.Singleton;
        BeanDefinition definition2 = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(OkHttpClient.class), named2, tankkausHttpClientProvider, kind2, EmptyList.INSTANCE);
        String key2 = KeyFactory.key(Reflection.getOrCreateKotlinClass(OkHttpClient.class), named2, root);
        SingleInstanceFactory factory2 = new SingleInstanceFactory(definition2);
        module.saveMapping(key2, factory2, false);
        if (module.createdAtStart) {
            module.eagerInstances.add(factory2);
        }
        // Looked up by TankkausApiProvider under this exact name.
        Qualifier named3 = new Qualifier("tankkaus_retrofit");
        TankkausRetrofitProvider tankkausRetrofitProvider = TankkausRetrofitProvider.INSTANCE;
        Kind kind3 = Kind.Singleton;
        BeanDefinition definition3 = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(Retrofit.class), named3, tankkausRetrofitProvider, kind3, EmptyList.INSTANCE);
        String key3 = KeyFactory.key(Reflection.getOrCreateKotlinClass(Retrofit.class), named3, root);
        SingleInstanceFactory factory3 = new SingleInstanceFactory(definition3);
        module.saveMapping(key3, factory3, false);
        if (module.createdAtStart) {
            module.eagerInstances.add(factory3);
        }
        TankkausApiProvider tankkausApiProvider = TankkausApiProvider.INSTANCE;
        Kind kind4 = Kind.Singleton;
        // Unqualified, as the single TankkausApi binding in the root scope.
        BeanDefinition definition4 = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(TankkausApi.class), null, tankkausApiProvider, kind4, EmptyList.INSTANCE);
        String key4 = KeyFactory.key(Reflection.getOrCreateKotlinClass(TankkausApi.class), null, root);
        SingleInstanceFactory factory4 = new SingleInstanceFactory(definition4);
        module.saveMapping(key4, factory4, false);
        if (module.createdAtStart) {
            module.eagerInstances.add(factory4);
        }
        return Unit.INSTANCE;
    }
}
