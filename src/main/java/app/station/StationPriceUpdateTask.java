/*
 * An RxJava Action that writes new fuel prices into one station, found by id in the repository's
 * StationMap. It sets each editable fuel's price from the array by position and stamps the change
 * time. It then replaces the station's entry in the cached cell list and launches an IO coroutine
 * to update the map itself. If no station has the id, nothing changes.
 */
package app.station;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import com.k3.gasoline.models.FuelPrice;
import com.k3.gasoline.models.Station;
import com.k3.gasoline.models.StationData;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

public final class StationPriceUpdateTask implements Action {

    public final StationRepository owner;
    public final BigDecimal[] fuelPrices;
    public final int stationId;

    public StationPriceUpdateTask(StationRepository stationRepository, int stationId, BigDecimal[] fuelPrices) {
        this.owner = stationRepository;
        this.stationId = stationId;
        this.fuelPrices = fuelPrices;
    }

    @Override
    public final void run() throws InterruptedException {
        StationRepository stationRepository = this.owner;
        Intrinsics.checkNotNullParameter(stationRepository, "this$0");
        Intrinsics.checkNotNullParameter(fuelPrices, "$fuelPrices");
        StationMap stationMap = stationRepository.stationMap;
        stationMap.getClass();
        // runBlocking makes the id lookup synchronous. A null result skips every update below.
        StationData stationData = (StationData) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new StationByIdCoroutine(stationMap, stationId).run(c));
        int matchIndex = 0;
        if (stationData != null) {
            // fuelPrices is read in step with getEditableFuelNames, so it needs at least that many
            // entries or the loop throws ArrayIndexOutOfBoundsException. A fuel the station lacks
            // is skipped and its array slot ignored.
            int length = FuelPrice.Companion.getEditableFuelNames().length;
            int fuelIndex = 0;
            while (fuelIndex < length) {
                int nextIndex = fuelIndex + 1;
                FuelPrice fuelPrice = FuelPrice.Companion.getFuelPrice(stationData.getFuelPrices(), FuelPrice.Companion.getEditableFuelNames()[fuelIndex]);
                if (fuelPrice != null) {
                    fuelPrice.setPrice(fuelPrices[fuelIndex]);
                }
                fuelIndex = nextIndex;
            }
            stationData.setLastChanged(new Date(System.currentTimeMillis()));
            StationMap stationMap2 = stationRepository.stationMap;
            stationMap2.getClass();

            HashMap<Integer, List<StationData>> hashMap = stationMap2.cache;

            Station station = stationData.getStation();

            Intrinsics.checkNotNullParameter(station, "s");

            double latitude = station.getLatitude();

            double cellsPerDegree = 10;
            double longitude = station.getLongitude();

            // Cells are tenths of a degree, rounded down; for example lon 13.47 and lat
            // 52.51 give 134 and 525, key 134*2000+525 = 268525.
            int lonIndex = (int) Math.floor(longitude * cellsPerDegree);
            int latIndex = (int) Math.floor(latitude * cellsPerDegree);

            // Latitude cells run from -900 to 900, fewer than 2000 values, so each longitude and
            // latitude cell pair gets its own key.
            int key = (lonIndex * 2000) + latIndex;
            List<StationData> cellStations = hashMap.get(key);

            // A cell with no cached list stays uncached; only an existing list is patched.
            if (cellStations != null) {
                Iterator<StationData> iterator = cellStations.iterator();
                // Finds the cached entry with the same station id and replaces it in place;
                // matchIndex ends as -1 when no entry matches, so nothing is set.
                while (true) {
                    if (iterator.hasNext()) {
                        boolean equal = stationData.getStation().getId() == iterator.next().getStation().getId();
                        if (!equal) {
                            matchIndex++;
                            continue;
                        }
                    } else {
                        matchIndex = -1;
                    }
                    if (matchIndex >= 0) {
                        cellStations.set(matchIndex, stationData);
                    }
                    break;
                }
            }

            // The launch is fire and forget in a new IO scope, so run returns before
            // UpdateStationCoroutine finishes. The cached cell list is already changed by then.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new UpdateStationCoroutine(stationMap2, stationData).run(c));
        }
    }

}
