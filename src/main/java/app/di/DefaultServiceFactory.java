package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * A shared factory for a single definition. Each invocation creates a new HttpLoggingInterceptor from the given
 * scope and parameters.
 */
public final class DefaultServiceFactory extends Lambda implements Function2
{
    public static final DefaultServiceFactory INSTANCE;
    
    static {
        INSTANCE = new DefaultServiceFactory();
    }
    
    public DefaultServiceFactory() {
        super(2);
    }
    
    @Override
    public Object invoke(final Object o, final Object o1) {
        final Scope scope = (Scope)o;
        final ParametersHolder parameters = (ParametersHolder)o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new HttpLoggingInterceptor();
    }
}
