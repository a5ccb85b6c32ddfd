package app.station;

import com.k3.gasoline.models.StationData;

import io.reactivex.functions.Predicate;

/**
 * Keeps fetched stations that came with a station and a fuel price list; normalizeStations reads
 * both. Invalid stations pass, so an incremental update can delete them.
 */
public final class CompleteStationFilter implements Predicate<StationData> {
    public static final CompleteStationFilter INSTANCE = new CompleteStationFilter();

    @Override
    public boolean test(StationData stationData) {
        // A row missing either the station or its price list is dropped here, before
        // normalizeStations reads both.
        return stationData.getStation() != null && stationData.getFuelPrices() != null;
    }
}
