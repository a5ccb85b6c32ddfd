package app.store

import app.migration.StationDao
import com.k3.gasoline.models.StationData
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Keeps a saved station in the database, where the map, city and favorites lists read it back.
 */
class StationStore private constructor() : KoinComponent {
    fun save(stationData: StationData) {
        // runBlocking holds the calling thread until the insert ends. A station with the same key
        // is replaced.
        runBlocking { get<StationDao>().insertStation(stationData) }
    }

    companion object {
        /**
         * One instance, created when the companion object loads.
         */
        private val instance = StationStore()

        @JvmStatic
        fun getInstance() = instance
    }
}
