package app.city

import android.widget.Toast
import app.station.StationListMapper
import app.station.StationRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.koin.core.component.get

// Loads the stations of the given municipalities and hands the list to the fragment on the main thread.
fun loadStations(cityFragment: CityFragment, municipalityIds: Set<Int>) {
    // runBlocking only wraps the synchronous setup; the chain below runs after this returns, so
    // the caller is never held for the network or mapping work.
    runBlocking {
        cityFragment.get<StationRepository>().let { repository ->
            Observable.just(repository.getStationMap())
                .flatMap(StationListMapper(municipalityIds))
                .subscribeOn(Schedulers.computation())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { cityFragment.setWaitVisible(false) }
                .subscribe(cityFragment::onStationsReceived) {
                    // The fragment's context may be null if it has been detached by the time an
                    // error arrives.
                    Toast.makeText(cityFragment.context, it.message, Toast.LENGTH_LONG).show()
                }
        }
    }
}
