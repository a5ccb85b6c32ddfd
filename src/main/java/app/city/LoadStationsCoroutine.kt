/*
 * Filters the repository's station map down to the given municipality ids and maps the result on
 * the computation scheduler.
 */
package app.city

import android.widget.Toast
import app.station.StationListMapper
import app.station.StationRepository
import com.k3.gasoline.models.StationData
import app.di.ResultConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.koin.core.component.get

// Loads the stations of the given municipalities and hands the list to the fragment on the main thread.
fun loadStations(cityFragment: CityFragment, municipalityIds: Set<Int>) {
    // The Rx chain runs asynchronously, so this call returns before the list arrives.
    runBlocking {
        // The flatMap and toList steps collect the matching stations into a single list.
        cityFragment.get<StationRepository>().let { repository ->
            Observable.just(repository.stationMap)
                .flatMap { StationListMapper(municipalityIds, 2).apply(it) as Observable<StationData> }
                .subscribeOn(Schedulers.computation())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { cityFragment.setWaitVisible(false) }
                .subscribe(ResultConsumer(cityFragment, 1)) {
                    // The error message is shown only if the fragment is still attached. doFinally
                    // hides the wait indicator in both outcomes.
                    cityFragment.context?.let { context -> Toast.makeText(context, it.message, Toast.LENGTH_LONG).show() }
                }
        }
    }
}
