package com.k3.gasoline.service.proxy;

import com.k3.gasoline.models.StationData;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The fuel-price proxy: all stations, or those whose prices changed since a time in seconds.
 */
public interface ProxyApi {
    @GET("stations")
    Observable<List<StationData>> stations();

    /**
     * Same path with a query. For example, changedStations(3600) requests stations?since=3600.
     */
    @GET("stations")
    Observable<List<StationData>> changedStations(@Query("since") long seconds);
}
