/*
 * Room data access for station data, favorites and the user record, all as suspend functions;
 * callers such as LoginDialog and StationStore run them inside runBlocking. Every insert uses
 * REPLACE, so saving a row whose key already exists overwrites it instead of failing. Station
 * reads either return all rows or filter by municipality, id set, single id or a latitude and
 * longitude box.
 */
package app.migration

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.k3.gasoline.models.Favorite
import com.k3.gasoline.models.StationData
import com.k3.gasoline.models.UserData

/**
 * Stations, favorites and the user in the Room database; StationDaoImpl is its implementation.
 */
@Dao
interface StationDao {
    /**
     * Keeps the parameter as List<StationData> on the JVM instead of a wildcard type, so Room can
     * match the entity.
     */
    @JvmSuppressWildcards
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStations(list: List<StationData>)

    @Query("SELECT * FROM StationData")
    suspend fun getAllStations(): List<StationData>

    /**
     * An empty set produces an IN list with no values, which matches no rows.
     */
    @Query("SELECT * FROM StationData WHERE municipality_id IN (:municipalityIds)")
    suspend fun getStationsByMunicipalities(municipalityIds: Set<Int>): List<StationData>

    /**
     * The parameters come as minLat, minLng, maxLat, maxLng, unlike the order in the SQL. BETWEEN
     * includes both bounds and matches nothing when a minimum is above its maximum.
     */
    @Query("SELECT * FROM StationData WHERE latitude BETWEEN :minLatitude AND :maxLatitude AND longitude BETWEEN :minLongitude AND :maxLongitude")
    suspend fun getStationsInArea(minLatitude: Double, minLongitude: Double, maxLatitude: Double, maxLongitude: Double): List<StationData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavorite(favorite: Favorite)

    @Query("SELECT * FROM Favorite")
    suspend fun getFavorites(): List<Favorite>

    @Query("SELECT * FROM StationData WHERE station_id IN (:ids)")
    suspend fun getStationsByIds(ids: Set<Int>): List<StationData>

    /**
     * A missing id gives null rather than an exception.
     */
    @Query("SELECT * FROM StationData WHERE station_id = :stationId LIMIT 1")
    suspend fun getStationById(stationId: Int): StationData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserData(userData: UserData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStation(stationData: StationData)

    /**
     * Gives null when no user row has this id.
     */
    @Query("SELECT * FROM UserData WHERE id == :id")
    suspend fun getUserData(id: Int): UserData?

    @Query("DELETE FROM StationData")
    suspend fun deleteAllStations()

    /**
     * Only the station row is removed; a Favorite row for the same id stays.
     */
    @Query("DELETE FROM StationData WHERE station_id = :stationId")
    suspend fun deleteStation(stationId: Int)

    @Query("DELETE FROM Favorite WHERE station_id = :stationId")
    suspend fun deleteFavorite(stationId: Int)
}
