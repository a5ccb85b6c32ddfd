/*
 * Stores a fuel's id, name and expected price range as a Room entity that can also be passed in a
 * Parcel. getFuelColor uses the price range to shade a price from green toward red. The companion
 * resolves the user's saved fuel choice and falls back to the first default. writeToParcel and
 * CREATOR must keep the same field order.
 */
package com.k3.gasoline.models

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName
import kotlin.math.max
import kotlin.math.min

@Entity
data class FuelType(
        @PrimaryKey var id: Int = 0,
        var name: String = "",
        @SerializedName("min_price")
        var minPrice: Double = 0.0,
        @SerializedName("max_price")
        var maxPrice: Double = 0.0
): Parcelable {

    @ColorInt
    fun getFuelColor(decimal: BigDecimal?, isDarkMode: Boolean): Int{
        // A null price, or a range where maxPrice does not exceed minPrice, skips the scaling,
        // which avoids a division by zero and leaves plain white or black.
        if (decimal != null && maxPrice - minPrice > 0) {
        // Red rises and green falls with the price's position between minPrice and maxPrice
        val percentage =
                min(max(0.0, (decimal.toDouble()-minPrice) / (maxPrice - minPrice)), 1.0)
            // Light mode at a price halfway through the range: percentage 0.5 gives red 64+64=128,
            // green 0xa0-64=96 and fixed blue 0x40, while dark mode gives red 207 and green 223.
            // Out-of-range prices clamp to 0 or 1.
            return if (isDarkMode) {
                (175 + (percentage * 64.0).toInt() shl 16) or (0xff0000a0.toInt()) or (0x00ff - ((percentage * 64.0).toInt()) shl 8)
        } else {
            (64 + (percentage * 128.0).toInt() shl 16) or (0xff000040.toInt()) or (0x00a0 - (percentage * 128.0).toInt() shl 8)
        }

        }else {
            return if (isDarkMode) Color.WHITE else Color.BLACK
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeDouble(minPrice)
        out.writeDouble(maxPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        fun getSelectedFuelType(context: Context): FuelType {
            val sharedPref: SharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
            val fuelTypeId = try {
                // A missing or non-numeric value becomes id 0, and an unknown id or a null
                // FuelTypes instance falls back to the first default.
                sharedPref.getString("FuelType", "0")?.toInt() ?: 0
            }catch (e: NumberFormatException){
                0
            }
            val fuelType = FuelTypes.getInstance()?.getFuelTypeById(fuelTypeId)
            return fuelType ?: FuelTypes.defaults[0]
        }
        @JvmField
        val CREATOR: Parcelable.Creator<FuelType> = object : Parcelable.Creator<FuelType> {
            override fun createFromParcel(input: Parcel): FuelType {
                return FuelType(input.readInt(), input.readString(), input.readDouble(), input.readDouble())
            }

            override fun newArray(size: Int): Array<FuelType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
