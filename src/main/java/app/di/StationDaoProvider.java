/*
 * Gets the StationDao from the singleton StationDb. The DAO therefore depends on StationModule's
 * database definition, which is built first when the DAO is first looked up.
 */
package app.di;

import app.migration.StationDao;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import com.k3.gasoline.data.StationDb;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class StationDaoProvider extends Lambda<StationDao> implements Function2<Scope, ParametersHolder, StationDao> {
    public static final StationDaoProvider INSTANCE = new StationDaoProvider();

    public StationDaoProvider() {
        super(2);
    }

    @Override
    public final StationDao invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // This unqualified lookup matches StationModule's StationDb key. Because the DAO is a
        // singleton, it is taken from the database once and then reused.
        return ((StationDb) single.get(Reflection.getOrCreateKotlinClass(StationDb.class), null, null)).stationDao();
    }
}
