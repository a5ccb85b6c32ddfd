package app.migration

import org.koin.core.component.KoinComponent

/**
 * The Koin component through which migrate reaches the StationDao.
 */
class LegacyCacheMigration : KoinComponent
