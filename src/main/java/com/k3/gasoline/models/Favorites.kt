/*
 * Keeps favorite stations in a map keyed by id and copies each change to the StationDao obtained
 * through Koin. Every call blocks the calling thread until the DAO work is done. Each read of
 * instance builds a new map and reloads it from the DAO, so separate reads share no state.
 */
package com.k3.gasoline.models

import app.migration.StationDao
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class Favorites private constructor() : LinkedHashMap<Int, Favorite>(), KoinComponent {
	companion object {
		val instance: Favorites
			get() {
				var favorites = Favorites()
				favorites.load()
				return favorites
			}
	}

	fun add(favorite: Favorite) {
		runBlocking {
			// The map is updated first, so it already holds the entry even if the DAO insert then
			// fails.
			put(favorite.id, favorite)
			get<StationDao>().insertFavorite(favorite)
		}
	}

	fun load() {
		runBlocking {
			get<StationDao>().getFavorites().forEach {
				put(it.id, it)
			}
		}
	}

	fun remove(favorite: Favorite) {
		runBlocking {
			// An Int argument calls LinkedHashMap.remove(key), not this method again.
			remove(favorite.id)
			get<StationDao>().deleteFavorite(favorite.id)
		}
	}
}
