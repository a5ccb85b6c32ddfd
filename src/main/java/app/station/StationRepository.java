/*
 * Fetches stations from the proxy API and holds the current StationMap that the mappers and tasks
 * read and replace. ProxyApi is resolved through Koin on first use and then kept. fetchStations
 * either returns the current map, merges changed stations into it, or loads all stations into a
 * new map. getStationsByIds reads from the current map. normalizeStations cleans the fetched data
 * in place before it is stored.
 */
package app.station;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import com.k3.gasoline.models.FuelPrice;
import com.k3.gasoline.models.Station;
import com.k3.gasoline.models.StationData;
import com.k3.gasoline.service.proxy.ProxyApi;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class StationRepository implements KoinComponent {
    /**
     * Looks up ProxyApi in this component's own scope if it has one, else in Koin's root scope.
     * SYNCHRONIZED mode lets only one thread run the lookup.
     */
    public final Lazy proxyApiLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Function0)new Function0<ProxyApi>() {

        @Override
        public final ProxyApi invoke() {
            KoinComponent koinComponent = StationRepository.this;
            return (ProxyApi)(koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ProxyApi.class), null, null);
        }
    });
    /**
     * A full fetch (StationListMapper kind 1) replaces this map. A changed-stations fetch (kind 0)
     * and StationPriceUpdateTask change it in place.
     */
    public StationMap stationMap = new StationMap();

    /**
     * With force false and a positive minPriceDate, the current map is returned with no network
     * call. With force true and minPriceDate 5000, changedStations(5) is called, because
     * milliseconds become seconds. A minPriceDate of 0 or less always loads every station,
     * whatever force is.
     */
    public final Observable<StationMap> fetchStations(boolean force, long minPriceDate) {
        Observable<StationMap> observable;
        if (!force && minPriceDate > 0) {
            Observable<StationMap> just = Observable.just(stationMap);
            Intrinsics.checkNotNullExpressionValue(just, "just(mStationMap)");
            return just;
        }
        if (minPriceDate > 0) {
            // Each fetched list is flattened, filtered by CompleteStationFilter and regathered.
            // StationListMapper kind 0 then merges it into the current map.
            observable = ((ProxyApi)proxyApiLazy.getValue()).changedStations(minPriceDate / 1000).flatMapIterable(ListPassThroughFunction.validatedStations).filter(CompleteStationFilter.INSTANCE).toList().toObservable().map(new StationListMapper(this,0));
        }else{
            // The same pipeline as above, but StationListMapper kind 1 builds a new map and
            // installs it.
            observable = ((ProxyApi)proxyApiLazy.getValue()).stations().flatMapIterable(ListPassThroughFunction.validatedStationsDefault).filter(CompleteStationFilter.INSTANCE).toList().toObservable().map(new StationListMapper(this,1));
        }

        Intrinsics.checkNotNullExpressionValue(observable, "{\n                proxyS\u2026tionData) }\n            }");
        return observable;
    }

    public final Observable<StationData> getStationsByIds(Set<Integer> ids) {
        try {
            StationMap stationMap = this.stationMap;
            stationMap.getClass();

            Observable<StationData> stations;
            // Blocks until the lookup coroutine returns its list, then emits each station in turn.
            stations = Observable.fromIterable((List)BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new StationsByIdsCoroutine(stationMap, ids).run(c)));

            Intrinsics.checkNotNullExpressionValue(stations, "fromIterable(mStationMap.getStationsByIds(ids))");
            return stations;
        } catch (Throwable thrown) {
            // runBlocking can throw the checked InterruptedException, which this method doesn't
            // declare, so it is rethrown unchecked.
            throw rethrow(thrown);
        }
    }

    /**
     * Mutates each station in place. Fuel entries named 98E05 or 100E05 are renamed 98E5, prices
     * equal to zero become null, and a null address becomes empty.
     */
    public final void normalizeStations( Collection<StationData> stationData) {
        Iterator<StationData> iterator = stationData.iterator();
        while (iterator.hasNext()) {
            StationData obj = iterator.next();

            FuelPrice.Companion companion = FuelPrice.Companion;
            FuelPrice fuelPrice = companion.getFuelPrice(obj.getFuelPrices(), "98E05");
            if (fuelPrice != null) {
                fuelPrice.setName("98E5");
            }
            FuelPrice fuelPrice2 = companion.getFuelPrice(obj.getFuelPrices(), "100E05");

            if (fuelPrice2 != null) {
                fuelPrice2.setName("98E5");
            }

            Iterator<FuelPrice> iterator2 = obj.getFuelPrices().iterator();
            FuelPrice price;
            while (iterator2.hasNext()) {
                price = iterator2.next();
                // areEqual uses BigDecimal.equals, which also compares scale, so a price of 0 is
                // cleared but a price of 0.00 is kept.
                if (Intrinsics.areEqual(BigDecimal.ZERO, price.getPrice())) {
                    price.setPrice(null);
                }
            }

            Station station = obj.getStation();
            if (station.getAddress() == null) {
                station.setAddress("");
            }
        }
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable escapes unchanged. The
        // declared return type only lets callers write throw.
        throw (T) thrown;
    }
}
