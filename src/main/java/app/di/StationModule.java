/*
 * Registers local station storage as three root-scope singletons with no qualifiers: the Room
 * StationDb, the StationDao read from it, and a StationRepository. They are built lazily on first
 * lookup. The DAO resolves the database through the container, while the repository is built with
 * no dependencies. Every definition follows the same steps: definition, index key, single-instance
 * factory, mapping, then the optional eager list.
 */
package app.di;

import app.migration.StationDao;
import org.koin.core.module.Module;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.instance.SingleInstanceFactory;
import app.station.StationRepository;
import org.koin.core.definition.BeanDefinitionKt;

import com.k3.gasoline.data.StationDb;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class StationModule extends Lambda<Unit> implements Function1<Module, Unit> {
    public static final StationModule INSTANCE = new StationModule();

    public StationModule() {
        super(1);
    }

    @Override
    public final Unit invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        StationDbProvider stationDbProvider = StationDbProvider.INSTANCE;
        Kind kind = Kind.Singleton;
        Qualifier root = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition definition = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(StationDb.class), null, stationDbProvider, kind, EmptyList.INSTANCE);
        // The key holds the type, no qualifier and the root scope. StationDaoProvider's plain
        // StationDb lookup must produce this same key to find it.
        String key = BeanDefinitionKt.indexKey(Reflection.getOrCreateKotlinClass(StationDb.class), null, root);
        SingleInstanceFactory factory = new SingleInstanceFactory(definition);
        // With overriding off, a second StationDb mapping under this key in this module is
        // rejected.
        module.saveMapping(key, factory, false);
        // AppModules builds this module with createdAtStart false, so nothing is added to the
        // eager list and the database is not opened at start-up.
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory);
        }
        StationDaoProvider stationDaoProvider = StationDaoProvider.INSTANCE;
        Kind kind2 = Kind.Singleton;
        BeanDefinition definition2 = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(StationDao.class), null, stationDaoProvider, kind2, EmptyList.INSTANCE);
        String key2 = BeanDefinitionKt.indexKey(Reflection.getOrCreateKotlinClass(StationDao.class), null, root);
        SingleInstanceFactory factory2 = new SingleInstanceFactory(definition2);
        module.saveMapping(key2, factory2, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory2);
        }
        // CacheProvider supplies the StationRepository; it takes nothing from the database or the
        // DAO.
        CacheProvider cacheProvider = CacheProvider.INSTANCE;
        Kind kind3 = Kind.Singleton;
        BeanDefinition definition3 = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(StationRepository.class), null, cacheProvider, kind3, EmptyList.INSTANCE);
        String key3 = BeanDefinitionKt.indexKey(Reflection.getOrCreateKotlinClass(StationRepository.class), null, root);
        SingleInstanceFactory factory3 = new SingleInstanceFactory(definition3);
        module.saveMapping(key3, factory3, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(factory3);
        }
        return Unit.INSTANCE;
    }
}
