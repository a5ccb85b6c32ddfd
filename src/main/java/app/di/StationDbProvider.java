/*
 * Opens the Room database file stations.db, using the Android Context taken from Koin. With
 * destructive fallback, a schema version that Room has no migration for is handled by dropping and
 * recreating the tables, losing the stored rows, instead of throwing.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import com.k3.gasoline.data.StationDb;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class StationDbProvider extends Lambda<StationDb> implements Function2<Scope, ParametersHolder, StationDb> {
    public static final StationDbProvider INSTANCE = new StationDbProvider();

    public StationDbProvider() {
        super(2);
    }

    @Override
    public final StationDb invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Needs an unqualified Context registered in the container; without one, the lookup fails
        // before any database is opened.
        Object obj = single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        return (StationDb) Room.databaseBuilder((Context) obj, StationDb.class, "stations.db")
                .fallbackToDestructiveMigration()
                .build();
    }
}
