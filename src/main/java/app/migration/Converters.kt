package app.migration

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.k3.gasoline.models.FuelPrice
import java.util.Date

/**
 * Stores a fuel price list as one JSON text column; a NULL column reads as an empty list.
 */
class FuelPriceConverter {
    private val gson = Gson()
    /**
     * The TypeToken keeps the FuelPrice element type for Gson, which a plain List class would
     * lose.
     */
    private val listType = object : TypeToken<List<FuelPrice>>() {}.type

    @TypeConverter
    fun fromFuelPrices(fuelPrices: List<FuelPrice>?): String? = fuelPrices?.let { gson.toJson(it, listType) }

    @TypeConverter
    fun toFuelPrices(value: String?): List<FuelPrice> =
        value?.let { gson.fromJson<List<FuelPrice>>(it, listType) } ?: emptyList()
}

/**
 * Reads a date stored as epoch milliseconds.
 */
class DateConverter {
    @TypeConverter
    fun toDate(value: Long?): Date? = value?.let { Date(it) }
}
