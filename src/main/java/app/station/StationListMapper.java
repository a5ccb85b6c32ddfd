/*
 * Maps a station fetch result to a StationMap, or a StationMap to an Observable of stations,
 * depending on kind. Kinds 0 and 1 take a StationData list and a StationRepository target, and
 * both normalize the list first. Kind 0 updates the repository's current map in place, while kind
 * 1 fills a new map and installs it on the repository. Any other kind takes a StationMap and a
 * target set of municipality ids. Every coroutine runs under runBlocking, so apply blocks the
 * calling thread until it finishes.
 */
package app.station;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import com.k3.gasoline.models.StationData;

import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class StationListMapper implements Function {

    public final Object target;
    public final int kind;

    public StationListMapper(Object target,int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object stationData) throws InterruptedException {

        switch (this.kind){

            case 0:

                StationRepository stationRepository = (StationRepository) this.target;
                List<StationData> list = (List) stationData;
                Intrinsics.checkNotNullParameter(stationRepository, "this$0");
                Intrinsics.checkNotNullParameter(list, "stationData");
                stationRepository.normalizeStations(list);
                StationMap stationMap = stationRepository.stationMap;
                stationMap.getClass();
                // Drops every cached cell list, so no list built from the old data outlives the
                // update.
                stationMap.cache.clear();
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new UpdateStationsCoroutine(list, stationMap).run(c));
                return stationRepository.stationMap;

            case 1:

                StationRepository stationRepository2 = (StationRepository) this.target;
                List<StationData> list2 = (List) stationData;
                Intrinsics.checkNotNullParameter(stationRepository2, "this$0");
                Intrinsics.checkNotNullParameter(list2, "stationData");
                stationRepository2.normalizeStations(list2);
                // A fresh map is filled here, so the repository keeps its old map until the
                // assignment below.
                StationMap stationMap2 = new StationMap();
                stationMap2.cache.clear();
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new SetStationsCoroutine(list2, stationMap2).run(c));
                // The new map is installed only after SetStationsCoroutine has returned, so it is
                // never seen half filled.
                stationRepository2.stationMap = stationMap2;
                return stationRepository2.stationMap;

            default:
                Set municipalityIds = (Set)this.target;
                StationMap stationMap3 = (StationMap) stationData;
                Intrinsics.checkNotNullParameter(municipalityIds, "$municipalityIds");
                Intrinsics.checkNotNullParameter(stationMap3, "stationMap");
                Object stations = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new StationsByMunicipalityCoroutine(stationMap3, municipalityIds).run(c));
                // Throws if the coroutine returned null, before the cast to Observable.
                Intrinsics.checkNotNullExpressionValue(stations, "internal fun getStations\u2026y(municipalityIds))\n    }");
                return (Observable) stations;
        }
    }
}
