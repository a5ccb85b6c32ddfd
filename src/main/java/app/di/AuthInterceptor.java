/*
 * Adds an Authorization header, taken from the current user data, to every request that passes
 * through an OkHttp client. The Tankkaus HTTP client installs it after the shared default
 * interceptor.
 */
package app.di;

import com.k3.gasoline.models.UserData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class AuthInterceptor implements Interceptor {
    public AuthInterceptor() {
    }

    // Sets the Authorization header from the current user, or an empty value when there is none.
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        Request request = realInterceptorChain.request();
        Request.Builder builder = request.newBuilder();
        UserData instance = UserData.Companion.getInstance();
        String authString = instance != null ? instance.getAuthString() : null;
        if (authString == null) {
            authString = "";
        }
        // header() replaces any Authorization value set earlier in the chain, so this value wins
        // over one that an earlier interceptor added.
        builder.header("Authorization", authString);
        return realInterceptorChain.proceed(builder.build());
    }
}
