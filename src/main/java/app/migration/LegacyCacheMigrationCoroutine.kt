/*
 * Moves the stored user credentials and favorites from JSON files in the app's files directory
 * into StationDao, and deletes each file once its data has been stored. A missing or unparseable
 * file is treated as absent, and its step is skipped.
 */
package app.migration

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.k3.gasoline.models.Favorites
import com.k3.gasoline.models.UserData
import org.koin.core.component.get
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

suspend fun migrate(context: Context, migration: LegacyCacheMigration) {
    var userCache: Pair<UserData?, Long>? = null

    try {
        val file = File(context.filesDir, "user")
        val buffer = BufferedReader(FileReader(file))
        // The file's last-modified time is read here, but only the parsed object is used below.
        userCache = buffer.use { Pair(Gson().fromJson(it, UserData::class.java), file.lastModified()) }
    } catch (e: IOException) {
    } catch (e: JsonSyntaxException) {
    }

    userCache?.first?.let { userData ->
        if (userData.isValid) {
            migration.get<StationDao>().insertUserData(
                UserData(
                    userData.userName,
                    userData.password
                )
            )
        }
        try {
            File(context.filesDir, "user").delete()
        } catch (e: IOException) {}
    }

    var favoritesCache: Pair<Favorites?, Long>? = null

    try {
        val file = File(context.filesDir, "favorites")
        val buffer = BufferedReader(FileReader(file))
        favoritesCache = buffer.use { Pair(Gson().fromJson(it, Favorites::class.java), file.lastModified()) }
    } catch (e: IOException) {
    } catch (e: JsonSyntaxException) {
    }

    favoritesCache?.first?.let { favorites ->
        val values = favorites.values ?: return
        values.forEach { favorite ->
            migration.get<StationDao>().insertFavorite(favorite)
        }
        try {
            File(context.filesDir, "favorites").delete()
        } catch (e: IOException) {}
    }
}
