/*
 * Declares the Room database over four entity types, with converters for fuel prices and dates,
 * and exposes the station DAO as its one data access point. With exportSchema off, no schema file
 * is written for version 1.
 */
package com.k3.gasoline.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.migration.DateConverter
import app.migration.FuelPriceConverter
import app.migration.StationDao
import com.k3.gasoline.models.Favorite
import com.k3.gasoline.models.FuelType
import com.k3.gasoline.models.StationData
import com.k3.gasoline.models.UserData

/**
 * The app's Room database; Room.databaseBuilder loads StationDb_Impl.
 */
@Database(entities = [StationData::class, Favorite::class, FuelType::class, UserData::class], version = 1, exportSchema = false)
@TypeConverters(FuelPriceConverter::class, DateConverter::class)
abstract class StationDb : RoomDatabase() {
    /**
     * Implemented by StationDb_Impl, which builds the DAO on first use and returns the same
     * instance afterwards.
     */
    abstract fun stationDao(): StationDao
}
