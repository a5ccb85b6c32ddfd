package com.k3.gasoline.service.tankkaus;

import com.k3.gasoline.models.FuelPrice;
import com.k3.gasoline.models.User;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The price service: both calls carry AuthInterceptor's Authorization header.
 */
public interface TankkausApi {
    /**
     * The profile of the user whose credentials the request carries; a wrong password fails with
     * HTTP 401.
     */
    @GET("user")
    Observable<User> login();

    /**
     * The station id fills {id}, so 42 gives stations/42/prices. The list is sent as the request
     * body, and the Completable reports only success or failure.
     */
    @POST("stations/{id}/prices")
    Completable updatePrices(@Path("id") int stationId, @Body List<FuelPrice> fuelPrices);
}
