/*
 * Passes each request on as a rebuilt copy. The proxy HTTP client installs it after the shared
 * default interceptor.
 */
package app.di;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class RequestInterceptor implements Interceptor {
    public RequestInterceptor() {
    }

    // Forwards an unchanged copy of each request.
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast assumes the chain is OkHttp's own RealInterceptorChain; any other Chain
        // implementation makes it throw ClassCastException.
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        Request request = realInterceptorChain.request();
        return realInterceptorChain.proceed(request.newBuilder().build());
    }
}
