/*
 * Builds the SQLite open helper whose delegate creates, drops and opens the four tables, and
 * registers the same table names with the invalidation tracker so observers learn of writes.
 * clearAllTables empties all tables in one transaction, then checkpoints and vacuums the file. The
 * station DAO is created at most once per database object, under double-checked locking on a
 * volatile field.
 */
package com.k3.gasoline.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.migration.StationDao;
import app.migration.StationDaoImpl;

/**
 * What Room's compiler writes for StationDb: the tables that StationDaoImpl's SQL reads and
 * writes, created on first open; a schema change drops them (fallbackToDestructiveMigration).
 */
public final class StationDb_Impl extends StationDb {
    /**
     * Volatile so that a thread seeing a non-null value outside the lock also sees a fully
     * constructed DAO.
     */
    private volatile StationDao _stationDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 must match the @Database version; the two strings are passed as the
        // identity hashes RoomOpenHelper compares with those stored in the file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // A station's own columns form the key: StationData's @PrimaryKey is its @Embedded station.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `StationData` (`fuelPrices` TEXT, `lastChanged` INTEGER, `station_name` TEXT NOT NULL, `station_id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `address` TEXT NOT NULL, `chain_id` INTEGER NOT NULL, `chain_name` TEXT NOT NULL, `country_id` INTEGER NOT NULL, `stationtype_id` INTEGER NOT NULL, `stationtype_name` TEXT NOT NULL, `municipality_id` INTEGER NOT NULL, PRIMARY KEY(`station_name`, `station_id`, `latitude`, `longitude`, `address`))");
                // Favorite is keyed by station_id alone, so each station can have at most one row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`station_id` INTEGER NOT NULL, `fuelPrices` TEXT, PRIMARY KEY(`station_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FuelType` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `minPrice` REAL NOT NULL, `maxPrice` REAL NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UserData` (`userName` TEXT, `password` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Run on a destructive migration; callbacks are told only after all four tables
                // are gone.
                _db.execSQL("DROP TABLE IF EXISTS `StationData`");
                _db.execSQL("DROP TABLE IF EXISTS `Favorite`");
                _db.execSQL("DROP TABLE IF EXISTS `FuelType`");
                _db.execSQL("DROP TABLE IF EXISTS `UserData`");
                // mCallbacks may be null, so each callback loop here and below is guarded.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open database first, then sets up the invalidation tracker on it, so
                // user callbacks see a fully initialised database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(_db);
                    }
                }
            }
        }, "3c8f3b1e5d7a4f0e9b2c6d1a8e4f7b20", "9d2e6a0c4b8f1e3d5a7c9b0e2f4d6a81");
        // A null name here gives an in-memory database, as the SQLite open helper treats a missing
        // name.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Names must match the CREATE statements above; a table left out here would never notify
        // observers of its changes.
        return new InvalidationTracker(this, "StationData", "Favorite", "FuelType", "UserData");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `StationData`");
            _db.execSQL("DELETE FROM `Favorite`");
            _db.execSQL("DELETE FROM `FuelType`");
            _db.execSQL("DELETE FROM `UserData`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when a DELETE fails, so the transaction is rolled back
            // rather than left open.
            super.endTransaction();
            // A full WAL checkpoint writes the deletions into the main file before VACUUM rebuilds
            // it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer
            // transaction is still open after the nested one ended.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public StationDao stationDao() {
        // Lock-free fast path once the DAO exists; the second null check inside the lock stops two
        // racing threads from each building one.
        if (_stationDao != null) {
            return _stationDao;
        }
        synchronized (this) {
            if (_stationDao == null) {
                _stationDao = new StationDaoImpl(this);
            }
            return _stationDao;
        }
    }
}
