package app.station;

import app.coroutines.Coroutines;

import com.k3.gasoline.models.StationData;

import java.util.List;
import java.util.Set;

import rx.Observable;

import rxfunctions.ValueMapper;

import runtime.Intrinsics;

public final class StationListMapper implements ValueMapper {

    public final Object target;
    public final int kind;

    public StationListMapper(Object obj,int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object apply(Object stationData) throws InterruptedException {

        switch (this.kind){

            // Incremental update: clears the existing map's cache, then merges the changed
            // stations into the same map while blocking.
            case 0:

                StationRepository stationRepository = (StationRepository) this.target;
                List<StationData> list = (List) stationData;
                Intrinsics.checkNotNullParameter(stationRepository, "this$0");
                Intrinsics.checkNotNullParameter(list, "stationData");
                Intrinsics.stringPlus("Update stations: ", list.size());
                // Normalizing first means names and zero prices are fixed before the stations
                // reach the map.
                stationRepository.normalizeStations(list);
                StationMap stationMap = stationRepository.stationMap;
                stationMap.getClass();
                stationMap.cache.clear();
                Coroutines.runBlocking$default(null, new UpdateStationsCoroutine(list, stationMap, null), 1, null);
                return stationRepository.stationMap;

            case 1:

                StationRepository stationRepository2 = (StationRepository) this.target;
                List<StationData> list2 = (List) stationData;
                Intrinsics.checkNotNullParameter(stationRepository2, "this$0");
                Intrinsics.checkNotNullParameter(list2, "stationData");
                Intrinsics.stringPlus("Set stations: ", list2.size());
                stationRepository2.normalizeStations(list2);
                // Full reload: a fresh map is filled and only then published, so readers see the
                // old map until it is complete.
                StationMap stationMap2 = new StationMap();
                stationMap2.cache.clear();
                Coroutines.runBlocking$default(null, new SetStationsCoroutine(list2, stationMap2, null), 1, null);
                stationRepository2.stationMap = stationMap2;
                return stationRepository2.stationMap;

            default:
                // Here target is the municipality id set and the input is a map, unlike the other
                // kinds.
                Set set = (Set)this.target;
                StationMap stationMap3 = (StationMap) stationData;
                Intrinsics.checkNotNullParameter(set, "$municipalityIds");
                Intrinsics.checkNotNullParameter(stationMap3, "stationMap");
                Object runBlocking$default = Coroutines.runBlocking$default(null, new StationsByMunicipalityCoroutine(stationMap3, set, null), 1, null);
                Intrinsics.checkNotNullExpressionValue(runBlocking$default, "internal fun getStations\u2026y(municipalityIds))\n    }");
                return (Observable) runBlocking$default;
        }
    }
}
