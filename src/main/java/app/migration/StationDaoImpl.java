/*
 * Maps station records, favorites and user data between model objects and the StationData,
 * Favorite and UserData tables through Room. Writes go through insertion adapters, whose bind
 * methods spread each object over numbered statement slots in the same column order the readers
 * later fetch by name. Deletes reuse shared prepared statements. Every public method hands its
 * work to CoroutinesRoom.execute as a Callable and delivers the result through the given
 * Continuation, so callers run it from a coroutine. Readers acquire a pooled RoomSQLiteQuery and
 * bind any arguments before the Callable runs, then close the cursor and release the query in a
 * finally block.
 */
package app.migration;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.k3.gasoline.models.Chain;
import com.k3.gasoline.models.Country;
import com.k3.gasoline.models.Favorite;
import com.k3.gasoline.models.FuelPrice;
import com.k3.gasoline.models.FuelType;
import com.k3.gasoline.models.Municipality;
import com.k3.gasoline.models.Station;
import com.k3.gasoline.models.StationData;
import com.k3.gasoline.models.StationType;
import com.k3.gasoline.models.UserData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Holds one statement helper per write operation plus two converters shared by every writer and
 * reader. Each instance builds these helpers once, in its constructor, and reuses them on every
 * later call.
 */
public final class StationDaoImpl implements StationDao {
    /**
     * Database that every adapter, prepared statement and query here runs against. The write
     * methods begin and end their transactions on this same object, so each insert or delete is
     * committed or rolled back together with them.
     */
    public final RoomDatabase __db;
    /**
     * Turns a list of FuelPrice into the single text value stored in a fuelPrices column, and back
     * again. StationData and Favorite rows both use it, so a change to its text format affects
     * both tables and any rows already stored.
     */
    public final FuelPriceConverter fuelPriceConverter = new FuelPriceConverter();
    /**
     * Used only on the read side, to turn the stored lastChanged number back into a Date. The
     * writer binds Date.getTime() directly instead, so the converter and the writer must agree on
     * the units of that number.
     */
    public final DateConverter dateConverter = new DateConverter();
    /**
     * Each insertion adapter owns an INSERT OR REPLACE statement and a bind method. insert() binds
     * and executes one row per object, so a list of n stations runs n executions inside whatever
     * transaction the caller opened.
     */
    public final EntityInsertionAdapter<StationData> __insertionAdapterOfStationData;
    /**
     * Favorite writer; its bind fills two slots, the station id and the converted fuel prices.
     */
    public final EntityInsertionAdapter<Favorite> __insertionAdapterOfFavorite;
    /**
     * UserData writer; its column list places the id last, after the name and password.
     */
    public final EntityInsertionAdapter<UserData> __insertionAdapterOfUserData;
    /**
     * Reusable DELETE statements. acquire() hands out the compiled statement and release() gives
     * it back, so every use below pairs the two around a finally block. The by-id variants carry
     * one ? that must be bound after acquire and before executeUpdateDelete.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllStations;
    public final SharedSQLiteStatement __preparedStmtOfDeleteStationById;
    public final SharedSQLiteStatement __preparedStmtOfDeleteFavorite;

    /**
     * Builds the adapters and prepared statements against the given database but runs no SQL
     * itself; nothing touches the tables until one of the methods below is called.
     */
    public StationDaoImpl(final RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfStationData = new EntityInsertionAdapter<StationData>(roomDatabase) {
            @Override
            public String createQuery() {
                // Thirteen slots in a fixed order: fuel prices, lastChanged, five station columns,
                // two chain columns, country, two station-type columns, then municipality. The
                // slot numbers in bind follow exactly this order, so adding or moving a column
                // means changing both lists together. OR REPLACE makes a row that clashes with an
                // existing one on a unique constraint replace it instead of failing.
                return "INSERT OR REPLACE INTO `StationData` (`fuelPrices`,`lastChanged`,`station_name`,`station_id`,`latitude`,`longitude`,`address`,`chain_id`,`chain_name`,`country_id`,`stationtype_id`,`stationtype_name`,`municipality_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Writes one StationData into the thirteen slots. Whenever a nested object is null,
            // all of its columns become NULL, and the readers rely on that pattern to rebuild the
            // object as null.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, StationData stationData) {
                Long l2;
                Station station = stationData.getStation();
                List<FuelPrice> list = stationData.getFuelPrices();
                // The converter's result may be null; in that case slot 1 is stored as NULL, and
                // the readers later pass null back into toFuelPrices.
                String a2 = StationDaoImpl.this.fuelPriceConverter.fromFuelPrices(list);
                if (a2 == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, a2);
                }
                // The timestamp is stored as milliseconds since the epoch via Date.getTime(). For
                // example, a Date 1000 ms after the epoch is bound as 1000, and a missing date
                // becomes NULL.
                Date lastChanged = stationData.getLastChanged();
                if (lastChanged == null) {
                    l2 = null;
                } else {
                    l2 = Long.valueOf(lastChanged.getTime());
                }
                if (l2 == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, l2.longValue());
                }
                // When a station exists, its id, latitude and longitude are always bound as
                // numbers, so the readers' all-five-NULL test matches only rows written without a
                // station. Example: a station with a null name, id 7, latitude 59.3, longitude
                // 18.0 and a null address is stored as (NULL, 7, 59.3, 18.0, NULL). It is read
                // back as a Station whose name and address are null.
                if (station != null) {
                    String name = station.getName();
                    if (name == null) {
                        supportSQLiteStatement.bindNull(3);
                    } else {
                        supportSQLiteStatement.bindString(3, station.getName());
                    }
                    // The int id is widened to long, because the statement binds all integers as
                    // long values.
                    supportSQLiteStatement.bindLong(4, (long) station.getId());
                    supportSQLiteStatement.bindDouble(5, station.getLatitude());
                    supportSQLiteStatement.bindDouble(6, station.getLongitude());
                    String address = station.getAddress();
                    if (address == null) {
                        supportSQLiteStatement.bindNull(7);
                    } else {
                        supportSQLiteStatement.bindString(7, station.getAddress());
                    }
                } else {
                    supportSQLiteStatement.bindNull(3);
                    supportSQLiteStatement.bindNull(4);
                    supportSQLiteStatement.bindNull(5);
                    supportSQLiteStatement.bindNull(6);
                    supportSQLiteStatement.bindNull(7);
                }
                // The chain id is always bound when a chain exists, so slots 8 and 9 are both NULL
                // only for a missing chain. A chain with a null name reads back as a Chain with
                // that id and a null name.
                Chain chain = stationData.getChain();
                if (chain != null) {
                    supportSQLiteStatement.bindLong(8, (long) chain.getId());
                    String name2 = chain.getName();
                    if (name2 == null) {
                        supportSQLiteStatement.bindNull(9);
                    } else {
                        supportSQLiteStatement.bindString(9, chain.getName());
                    }
                } else {
                    supportSQLiteStatement.bindNull(8);
                    supportSQLiteStatement.bindNull(9);
                }
                // Country has a single column, so a null country and a NULL column map one to one
                // in both directions.
                Country country = stationData.getCountry();
                if (country != null) {
                    supportSQLiteStatement.bindLong(10, (long) country.getId());
                } else {
                    supportSQLiteStatement.bindNull(10);
                }
                // Follows the chain's pattern: the id is present whenever the type exists, and
                // only the name may be NULL.
                StationType stationType2 = stationData.getStationType();
                if (stationType2 != null) {
                    supportSQLiteStatement.bindLong(11, (long) stationType2.getId());
                    String name3 = stationType2.getName();
                    if (name3 == null) {
                        supportSQLiteStatement.bindNull(12);
                    } else {
                        supportSQLiteStatement.bindString(12, stationType2.getName());
                    }
                } else {
                    supportSQLiteStatement.bindNull(11);
                    supportSQLiteStatement.bindNull(12);
                }
                // Only the municipality id is kept. getStationsByMunicipalities filters on this
                // column, so a station stored without a municipality is never returned by that
                // query.
                Municipality municipality2 = stationData.getMunicipality();
                if (municipality2 != null) {
                    supportSQLiteStatement.bindLong(13, (long) municipality2.getId());
                } else {
                    supportSQLiteStatement.bindNull(13);
                }
            }
        };
        this.__insertionAdapterOfFavorite = new EntityInsertionAdapter<Favorite>(roomDatabase) {
            @Override
            public String createQuery() {
                // A Favorite row holds a station id and the fuel prices as converted text. OR
                // REPLACE means a conflicting row is overwritten by the new one rather than
                // raising an error.
                return "INSERT OR REPLACE INTO `Favorite` (`station_id`,`fuelPrices`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Favorite favorite) {
                // The favorite's getId() goes into the station_id column, which is also the column
                // deleteFavorite matches on.
                supportSQLiteStatement.bindLong(1, (long) favorite.getId());
                // Uses the same converter as StationData, so the fuel-price text has one format in
                // both tables; a null result is stored as NULL.
                String fuelPricesValue = StationDaoImpl.this.fuelPriceConverter.fromFuelPrices(favorite.getFuelPrices());
                if (fuelPricesValue == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, fuelPricesValue);
                }
            }
        };
        new EntityInsertionAdapter<FuelType>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `FuelType` (`id`,`name`,`minPrice`,`maxPrice`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, FuelType fuelType) {
                supportSQLiteStatement.bindLong(1, (long) fuelType.getId());
                String name = fuelType.getName();
                if (name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, fuelType.getName());
                }
                supportSQLiteStatement.bindDouble(3, fuelType.getMinPrice());
                supportSQLiteStatement.bindDouble(4, fuelType.getMaxPrice());
            }
        };
        this.__insertionAdapterOfUserData = new EntityInsertionAdapter<UserData>(roomDatabase) {
            @Override
            public String createQuery() {
                // Columns are listed as name, password, id, so here slot 3, not slot 1, carries
                // the id.
                return "INSERT OR REPLACE INTO `UserData` (`userName`,`password`,`id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UserData userData) {
                String userName = userData.getUserName();
                if (userName == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, userData.getUserName());
                }
                String password = userData.getPassword();
                if (password == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, userData.getPassword());
                }
                // The id is always bound as a number, even when both text fields are NULL.
                supportSQLiteStatement.bindLong(3, (long) userData.getId());
            }
        };
        this.__preparedStmtOfDeleteAllStations = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes every StationData row; Favorite and UserData rows are left untouched.
                return "DELETE FROM StationData";
            }
        };
        this.__preparedStmtOfDeleteStationById = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Deletes by station_id; deleteStation binds the id afresh on each call.
                return "DELETE FROM StationData WHERE station_id = ?";
            }
        };
        this.__preparedStmtOfDeleteFavorite = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Matches the station_id written by the Favorite adapter, so it removes the
                // favorite whose getId() equals the given number.
                return "DELETE FROM Favorite WHERE station_id = ?";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM FuelType";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM UserData WHERE id = ?";
            }
        };
    }


    /**
     * Stores the whole list in one transaction. The adapter runs one insert per element; if any
     * insert throws, setTransactionSuccessful is skipped and endTransaction rolls back every row
     * from this call. An empty list commits a transaction that changed nothing.
     */
    @Override
    public Object insertStations(final List<StationData> list, Continuation<Unit> continuation) {
        // The true argument tells CoroutinesRoom that the Callable writes inside a transaction,
        // which the begin and end calls below open and close.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The explicit begin/end pair makes the whole list a single unit, instead of one
                // commit per row.
                StationDaoImpl.this.__db.beginTransaction();
                try {
                    StationDaoImpl.this.__insertionAdapterOfStationData.insert(list);
                    // Reached only when every insert returned normally; without this call,
                    // endTransaction would discard the rows.
                    StationDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on success and failure alike, so a thrown insert still closes the
                    // transaction, and the exception then travels on to the suspended caller.
                    StationDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns every station row mapped to StationData, in whatever order SQLite yields them, since
     * the query has no ORDER BY. An empty table gives an empty list, never null.
     */
    @Override
    public Object getAllStations(Continuation<? super List<StationData>> continuation) {
        // The query takes no arguments, hence the count of zero. It is released in the Callable's
        // finally block after the cursor closes.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM StationData", 0);
        // Reads pass false as the transaction flag and add a cancellation signal, so cancelling
        // the calling coroutine can abort a query that is still running.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<StationData>>() {
            @Override
            public List<StationData> call() throws Exception {
                Station station;
                Chain chain;
                Country country;
                StationType stationType;
                Municipality municipality;
                String stationName;
                Cursor query = DBUtil.query(StationDaoImpl.this.__db, statement, false, null);
                try {
                    // Column positions are looked up by name once per query, so the mapping does
                    // not depend on the table's physical column order. A missing column throws
                    // before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "fuelPrices");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "lastChanged");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "station_name");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "station_id");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "address");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "chain_id");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "chain_name");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "country_id");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "stationtype_id");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "stationtype_name");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "municipality_id");
                    // The row count only sizes the list up front; the rows themselves are gathered
                    // by the loop.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (true) {
                        // The loop ends when the cursor moves past the last row and returns the
                        // filled list; the finally block still runs on that return.
                        if (!query.moveToNext()) {
                            return arrayList;
                        }
                        String fuelPricesValue = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        List<FuelPrice> fuelPrices = StationDaoImpl.this.fuelPriceConverter.toFuelPrices(fuelPricesValue);
                        // A NULL lastChanged reaches the converter as a null Long; otherwise the
                        // stored number is boxed and handed over.
                        Date lastChanged = StationDaoImpl.this.dateConverter.toDate(query.isNull(columnIndexOrThrow2) ? null : Long.valueOf(query.getLong(columnIndexOrThrow2)));
                        // The station is null only when all five station columns are NULL, which
                        // matches how the writer stores a missing station. If any one of them
                        // holds a value, a Station is built, and a NULL name or address stays
                        // null.
                        if (query.isNull(columnIndexOrThrow3) && query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5) && query.isNull(columnIndexOrThrow6) && query.isNull(columnIndexOrThrow7)) {
                            station = null;
                        } else {
                            if (query.isNull(columnIndexOrThrow3)) {
                                stationName = null;
                            } else {
                                stationName = query.getString(columnIndexOrThrow3);
                            }
                            // station_id, latitude and longitude are read with no NULL check; a
                            // row reaches this line only if at least one of the five station
                            // columns is non-NULL.
                            station = new Station(stationName, query.getInt(columnIndexOrThrow4), query.getDouble(columnIndexOrThrow5), query.getDouble(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                        }
                        // Chain, station type, country and municipality follow the same rule: each
                        // is null only when every one of its columns is NULL, and is otherwise
                        // rebuilt, possibly with a null name.
                        if (query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9)) {
                            chain = null;
                        } else {
                            chain = new Chain(query.getInt(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                        }
                        if (query.isNull(columnIndexOrThrow10)) {
                            country = null;
                        } else {
                            country = new Country(query.getInt(columnIndexOrThrow10));
                        }
                        if (query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12)) {
                            stationType = null;
                        } else {
                            stationType = new StationType(query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                        }
                        if (query.isNull(columnIndexOrThrow13)) {
                            municipality = null;
                        } else {
                            municipality = new Municipality(query.getInt(columnIndexOrThrow13));
                        }
                        // Each row becomes one StationData, with its parts passed in constructor
                        // order: station, chain, country, type, municipality, prices, date.
                        arrayList.add(new StationData(station, chain, country, stationType, municipality, fuelPrices, lastChanged));
                    }
                } finally {
                    // Closing the cursor before releasing the query returns the pooled
                    // RoomSQLiteQuery only once nothing reads from it. This runs whether the loop
                    // returns normally or a column lookup throws.
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Builds the IN list at call time, with one placeholder per set element, binds the ids, then
     * reads rows exactly as getAllStations does. Rows whose municipality_id is NULL never match.
     */
    @Override
    public Object getStationsByMunicipalities(final Set<Integer> set, Continuation<? super List<StationData>> continuation) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM StationData WHERE municipality_id IN (");
        int size = set.size();
        // Adds one question mark per element, separated by commas. For example, the set {3, 8, 12}
        // yields IN (?,?,?) and a query acquired with three arguments, while an empty set yields
        // IN ().
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int index = 1;
        // Slots are numbered from 1 in the set's iteration order, so the k-th element binds to
        // slot k. A null element is bound as NULL, which an IN comparison never treats as equal to
        // any value.
        for (Integer next : set) {
            if (next == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, (long) next.intValue());
            }
            index++;
        }
        // Binding has already happened on the caller's side; the Callable only runs the bound
        // query and maps the rows.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<StationData>>() {
            @Override
            public List<StationData> call() throws Exception {
                Station station;
                Chain chain;
                Country country;
                StationType stationType;
                Municipality municipality;
                String stationName;
                Cursor query = DBUtil.query(StationDaoImpl.this.__db, statement, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "fuelPrices");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "lastChanged");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "station_name");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "station_id");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "address");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "chain_id");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "chain_name");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "country_id");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "stationtype_id");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "stationtype_name");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "municipality_id");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (true) {
                        if (!query.moveToNext()) {
                            return arrayList;
                        }
                        String fuelPricesValue = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        List<FuelPrice> fuelPrices = StationDaoImpl.this.fuelPriceConverter.toFuelPrices(fuelPricesValue);
                        Date lastChanged = StationDaoImpl.this.dateConverter.toDate(query.isNull(columnIndexOrThrow2) ? null : Long.valueOf(query.getLong(columnIndexOrThrow2)));
                        if (query.isNull(columnIndexOrThrow3) && query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5) && query.isNull(columnIndexOrThrow6) && query.isNull(columnIndexOrThrow7)) {
                            station = null;
                        } else {
                            if (query.isNull(columnIndexOrThrow3)) {
                                stationName = null;
                            } else {
                                stationName = query.getString(columnIndexOrThrow3);
                            }
                            station = new Station(stationName, query.getInt(columnIndexOrThrow4), query.getDouble(columnIndexOrThrow5), query.getDouble(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                        }
                        if (query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9)) {
                            chain = null;
                        } else {
                            chain = new Chain(query.getInt(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                        }
                        if (query.isNull(columnIndexOrThrow10)) {
                            country = null;
                        } else {
                            country = new Country(query.getInt(columnIndexOrThrow10));
                        }
                        if (query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12)) {
                            stationType = null;
                        } else {
                            stationType = new StationType(query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                        }
                        if (query.isNull(columnIndexOrThrow13)) {
                            municipality = null;
                        } else {
                            municipality = new Municipality(query.getInt(columnIndexOrThrow13));
                        }
                        arrayList.add(new StationData(station, chain, country, stationType, municipality, fuelPrices, lastChanged));
                    }
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns stations whose latitude and longitude both fall inside the given ranges, mapped as
     * in getAllStations. BETWEEN includes both ends, and when a minimum exceeds its maximum, no
     * row matches.
     */
    @Override
    public Object getStationsInArea(final double minLatitude, final double minLongitude, final double maxLatitude, final double maxLongitude, Continuation<? super List<StationData>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM StationData WHERE latitude BETWEEN ? AND ? AND longitude BETWEEN ? AND ?", 4);
        // Slots follow the SQL text, not the parameter list: the latitude bounds take slots 1 and
        // 2, the longitude bounds slots 3 and 4. Example: minLatitude 59.0, minLongitude 17.5,
        // maxLatitude 60.0 and maxLongitude 18.5 bind as (59.0, 60.0, 17.5, 18.5). A station at
        // 60.0, 18.0 is returned; one at 60.1, 18.0 is not.
        statement.bindDouble(1, minLatitude);
        statement.bindDouble(2, maxLatitude);
        statement.bindDouble(3, minLongitude);
        statement.bindDouble(4, maxLongitude);
        // Apart from its WHERE clause, the row mapping is the same as in the other station
        // readers.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<StationData>>() {
            @Override
            public List<StationData> call() throws Exception {
                Station station;
                Chain chain;
                Country country;
                StationType stationType;
                Municipality municipality;
                String stationName;
                Cursor query = DBUtil.query(StationDaoImpl.this.__db, statement, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "fuelPrices");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "lastChanged");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "station_name");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "station_id");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "address");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "chain_id");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "chain_name");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "country_id");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "stationtype_id");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "stationtype_name");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "municipality_id");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (true) {
                        if (!query.moveToNext()) {
                            return arrayList;
                        }
                        String fuelPricesValue = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        List<FuelPrice> fuelPrices = StationDaoImpl.this.fuelPriceConverter.toFuelPrices(fuelPricesValue);
                        Date lastChanged = StationDaoImpl.this.dateConverter.toDate(query.isNull(columnIndexOrThrow2) ? null : Long.valueOf(query.getLong(columnIndexOrThrow2)));
                        if (query.isNull(columnIndexOrThrow3) && query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5) && query.isNull(columnIndexOrThrow6) && query.isNull(columnIndexOrThrow7)) {
                            station = null;
                        } else {
                            if (query.isNull(columnIndexOrThrow3)) {
                                stationName = null;
                            } else {
                                stationName = query.getString(columnIndexOrThrow3);
                            }
                            station = new Station(stationName, query.getInt(columnIndexOrThrow4), query.getDouble(columnIndexOrThrow5), query.getDouble(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                        }
                        if (query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9)) {
                            chain = null;
                        } else {
                            chain = new Chain(query.getInt(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                        }
                        if (query.isNull(columnIndexOrThrow10)) {
                            country = null;
                        } else {
                            country = new Country(query.getInt(columnIndexOrThrow10));
                        }
                        if (query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12)) {
                            stationType = null;
                        } else {
                            stationType = new StationType(query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                        }
                        if (query.isNull(columnIndexOrThrow13)) {
                            municipality = null;
                        } else {
                            municipality = new Municipality(query.getInt(columnIndexOrThrow13));
                        }
                        arrayList.add(new StationData(station, chain, country, stationType, municipality, fuelPrices, lastChanged));
                    }
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Writes one Favorite in its own transaction. A conflicting row is replaced through the
     * adapter's OR REPLACE statement, and a thrown insert is rolled back before the exception
     * reaches the caller.
     */
    @Override
    public Object insertFavorite(final Favorite favorite, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                StationDaoImpl.this.__db.beginTransaction();
                try {
                    StationDaoImpl.this.__insertionAdapterOfFavorite.insert(favorite);
                    StationDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    StationDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Loads every Favorite row and converts each stored fuel-price text back into a list; an empty
     * table gives an empty list.
     */
    @Override
    public Object getFavorites(Continuation<? super List<Favorite>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Favorite", 0);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<Favorite>>() {
            @Override
            public List<Favorite> call() throws Exception {
                Cursor query = DBUtil.query(StationDaoImpl.this.__db, statement, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "station_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "fuelPrices");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // station_id is read with getInt and becomes the Favorite's first
                        // constructor argument, the same value the writer took from getId().
                        int stationId = query.getInt(columnIndexOrThrow);
                        String fuelPricesValue = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        arrayList.add(new Favorite(stationId, StationDaoImpl.this.fuelPriceConverter.toFuelPrices(fuelPricesValue)));
                    }
                    // Returned only after the last row; the finally block then closes the cursor
                    // and releases the query.
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Uses the same placeholder building, binding and row mapping as getStationsByMunicipalities,
     * but filters on station_id. Ids with no stored row are simply absent, so the result can be
     * shorter than the set.
     */
    @Override
    public Object getStationsByIds(final Set<Integer> set, Continuation<? super List<StationData>> continuation) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM StationData WHERE station_id IN (");
        int size = set.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The argument count equals the set size; for example, five ids give five bound slots.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int index = 1;
        for (Integer next : set) {
            if (next == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, (long) next.intValue());
            }
            index++;
        }
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<StationData>>() {
            @Override
            public List<StationData> call() throws Exception {
                Station station;
                Chain chain;
                Country country;
                StationType stationType;
                Municipality municipality;
                String stationName;
                Cursor query = DBUtil.query(StationDaoImpl.this.__db, statement, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "fuelPrices");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "lastChanged");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "station_name");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "station_id");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "address");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "chain_id");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "chain_name");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "country_id");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "stationtype_id");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "stationtype_name");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "municipality_id");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (true) {
                        if (!query.moveToNext()) {
                            return arrayList;
                        }
                        String fuelPricesValue = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        List<FuelPrice> fuelPrices = StationDaoImpl.this.fuelPriceConverter.toFuelPrices(fuelPricesValue);
                        Date lastChanged = StationDaoImpl.this.dateConverter.toDate(query.isNull(columnIndexOrThrow2) ? null : Long.valueOf(query.getLong(columnIndexOrThrow2)));
                        if (query.isNull(columnIndexOrThrow3) && query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5) && query.isNull(columnIndexOrThrow6) && query.isNull(columnIndexOrThrow7)) {
                            station = null;
                        } else {
                            if (query.isNull(columnIndexOrThrow3)) {
                                stationName = null;
                            } else {
                                stationName = query.getString(columnIndexOrThrow3);
                            }
                            station = new Station(stationName, query.getInt(columnIndexOrThrow4), query.getDouble(columnIndexOrThrow5), query.getDouble(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                        }
                        if (query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9)) {
                            chain = null;
                        } else {
                            chain = new Chain(query.getInt(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                        }
                        if (query.isNull(columnIndexOrThrow10)) {
                            country = null;
                        } else {
                            country = new Country(query.getInt(columnIndexOrThrow10));
                        }
                        if (query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12)) {
                            stationType = null;
                        } else {
                            stationType = new StationType(query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                        }
                        if (query.isNull(columnIndexOrThrow13)) {
                            municipality = null;
                        } else {
                            municipality = new Municipality(query.getInt(columnIndexOrThrow13));
                        }
                        arrayList.add(new StationData(station, chain, country, stationType, municipality, fuelPrices, lastChanged));
                    }
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Looks up a single station by id; the result resolves to null when no row has that id.
     */
    @Override
    public Object getStationById(final int stationId, Continuation<? super StationData> continuation) {
        // LIMIT 1 caps the cursor at one row, so only the first match is mapped even if several
        // rows shared the id.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM StationData WHERE station_id = ? LIMIT 1", 1);
        statement.bindLong(1, (long) stationId);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<StationData>() {
            @Override
            public StationData call() throws Exception {
                StationData stationData;
                Station station;
                Chain chain;
                Country country;
                StationType stationType;
                Municipality municipality;
                String fuelPricesValue;
                Cursor query = DBUtil.query(StationDaoImpl.this.__db, statement, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "fuelPrices");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "lastChanged");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "station_name");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "station_id");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "address");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "chain_id");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "chain_name");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "country_id");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "stationtype_id");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "stationtype_name");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "municipality_id");
                    // moveToFirst returns false on an empty cursor, and that is the only path to a
                    // null result.
                    if (query.moveToFirst()) {
                        if (query.isNull(columnIndexOrThrow)) {
                            fuelPricesValue = null;
                        } else {
                            fuelPricesValue = query.getString(columnIndexOrThrow);
                        }
                        List<FuelPrice> fuelPrices = StationDaoImpl.this.fuelPriceConverter.toFuelPrices(fuelPricesValue);
                        Date lastChanged = StationDaoImpl.this.dateConverter.toDate(query.isNull(columnIndexOrThrow2) ? null : Long.valueOf(query.getLong(columnIndexOrThrow2)));
                        if (query.isNull(columnIndexOrThrow3) && query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5) && query.isNull(columnIndexOrThrow6) && query.isNull(columnIndexOrThrow7)) {
                            station = null;
                        } else {
                            station = new Station(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getDouble(columnIndexOrThrow5), query.getDouble(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                        }
                        if (query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9)) {
                            chain = null;
                        } else {
                            chain = new Chain(query.getInt(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                        }
                        if (query.isNull(columnIndexOrThrow10)) {
                            country = null;
                        } else {
                            country = new Country(query.getInt(columnIndexOrThrow10));
                        }
                        if (query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12)) {
                            stationType = null;
                        } else {
                            stationType = new StationType(query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                        }
                        if (query.isNull(columnIndexOrThrow13)) {
                            municipality = null;
                        } else {
                            municipality = new Municipality(query.getInt(columnIndexOrThrow13));
                        }
                        stationData = new StationData(station, chain, country, stationType, municipality, fuelPrices, lastChanged);
                    } else {
                        stationData = null;
                    }
                    return stationData;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Stores one UserData in its own transaction, using the adapter's OR REPLACE statement; the id
     * is written exactly as the object carries it.
     */
    @Override
    public Object insertUserData(final UserData userData, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                StationDaoImpl.this.__db.beginTransaction();
                try {
                    // A failure here skips setTransactionSuccessful, so nothing is written.
                    StationDaoImpl.this.__insertionAdapterOfUserData.insert(userData);
                    StationDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    StationDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Single-object form of insertStations: the same adapter and statement, one row, one
     * transaction.
     */
    @Override
    public Object insertStation(final StationData stationData, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                StationDaoImpl.this.__db.beginTransaction();
                try {
                    StationDaoImpl.this.__insertionAdapterOfStationData.insert(stationData);
                    StationDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    StationDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Fetches the UserData with the given id, or resolves to null when there is none.
     */
    @Override
    public Object getUserData(final int id, Continuation<? super UserData> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM UserData WHERE id == ?", 1);
        statement.bindLong(1, (long) id);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<UserData>() {
            @Override
            public UserData call() throws Exception {
                UserData userData;
                Cursor query = DBUtil.query(StationDaoImpl.this.__db, statement, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "userName");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "password");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "id");
                    // Only the first row is read; a NULL name or password stays null.
                    if (query.moveToFirst()) {
                        String password = null;
                        String userName = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        if (!query.isNull(columnIndexOrThrow2)) {
                            password = query.getString(columnIndexOrThrow2);
                        }
                        // The constructor takes only the name and password, so the id read from
                        // the row is set afterwards, and the returned object carries the stored
                        // id.
                        UserData userData2 = new UserData(userName, password);
                        userData2.setId(query.getInt(columnIndexOrThrow3));
                        userData = userData2;
                    } else {
                        userData = null;
                    }
                    return userData;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Empties StationData inside a transaction. The count of deleted rows is discarded, so an
     * already empty table completes the same way.
     */
    @Override
    public Object deleteAllStations(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction begins and released only
                // after it ends, so it goes back to the shared slot only once this delete is
                // finished with it.
                SupportSQLiteStatement statement = StationDaoImpl.this.__preparedStmtOfDeleteAllStations.acquire();
                StationDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    StationDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    StationDaoImpl.this.__db.endTransaction();
                    StationDaoImpl.this.__preparedStmtOfDeleteAllStations.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Removes the rows whose station_id matches. An id with no row deletes nothing and still
     * commits.
     */
    @Override
    public Object deleteStation(final int stationId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = StationDaoImpl.this.__preparedStmtOfDeleteStationById.acquire();
                // Bound before the transaction starts; the acquire, bind, execute, release order
                // mirrors deleteAllStations, with one extra argument.
                statement.bindLong(1, (long) stationId);
                StationDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    StationDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    StationDaoImpl.this.__db.endTransaction();
                    StationDaoImpl.this.__preparedStmtOfDeleteStationById.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Removes from Favorite only the entry stored for the given station id; the StationData row
     * for that station stays.
     */
    @Override
    public Object deleteFavorite(final int stationId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = StationDaoImpl.this.__preparedStmtOfDeleteFavorite.acquire();
                statement.bindLong(1, (long) stationId);
                StationDaoImpl.this.__db.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of affected rows, which is ignored
                    // here, so a missing favorite is not reported.
                    statement.executeUpdateDelete();
                    StationDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    StationDaoImpl.this.__db.endTransaction();
                    // Releasing after endTransaction keeps the bound statement out of reuse until
                    // the commit or rollback has finished.
                    StationDaoImpl.this.__preparedStmtOfDeleteFavorite.release(statement);
                }
            }
        }, continuation);
    }

}
