/*
 * Holds one fuel station together with its chain, country, station type, municipality, fuel prices
 * and last change date, as a Room entity filled from JSON by Gson and passed between components as
 * a Parcelable. The companion builds instances back from a parcel and supplies comparators for
 * sorting by distance, fuel price or name. Writing and reading a parcel must follow the same
 * order: the five embedded objects, then a price count with that many prices, then the date.
 */
package com.k3.gasoline.models

import android.content.res.Resources
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.k3.gasoline.R
import java.util.Comparator
import java.util.Date

@Entity
data class StationData(

    @SerializedName("Station")
    @Embedded
    @PrimaryKey
    var station: Station = Station(),

    @SerializedName("Chain")
    @Embedded
    var chain: Chain = Chain(),

    @SerializedName("Country")
    @Embedded
    var country: Country = Country(),

    @SerializedName("StationType")
    @Embedded
    var stationType: StationType = StationType(),

    @SerializedName("Municipality")
    @Embedded
    var municipality: Municipality = Municipality(),

    @SerializedName("fuelPrices")
    var fuelPrices: List<FuelPrice> = emptyList(),

    @SerializedName("lastChanged")
    var lastChanged: Date? = null

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StationData> = object : Parcelable.Creator<StationData> {
            override fun createFromParcel(parcel: Parcel): StationData {
                fun readStation()
                        = Station.CREATOR.createFromParcel(parcel)

                fun readChain()
                        = Chain.CREATOR.createFromParcel(parcel)

                fun readCountry()
                        = Country.CREATOR.createFromParcel(parcel)

                fun readStationType()
                        = StationType.CREATOR.createFromParcel(parcel)

                fun readMunicipality()
                        = Municipality.CREATOR.createFromParcel(parcel)

                // Reads the count that writeToParcel stores first, then that many prices; a count
                // of 0 gives an empty list, since 1..0 is an empty range.
                fun readFuelPrices(): List<FuelPrice> {
                    val len = parcel.readInt()
                    val list = ArrayList<FuelPrice>(len)
                    for (i in 1..len)
                        list.add(FuelPrice.CREATOR.createFromParcel(parcel))
                    return list
                }

                // The reads run in argument order, which matches the write order in writeToParcel;
                // reordering either side would read fields from the wrong bytes.
                return  StationData(
                        readStation(),
                        readChain(),
                        readCountry(),
                        readStationType(),
                        readMunicipality(),
                        readFuelPrices(),
                        parcel.readSerializable() as Date?)
            }

            override fun newArray(size: Int) = arrayOfNulls<StationData>(size)
        }

        /**
         * Sorts ascending by the value getDistance returns for the given location, nearest first.
         */
        fun compareDistance(location: Location?): Comparator<StationData>
                = compareBy { it.station.getDistance(location) }

        // Stations with a price for the fuel type come first, cheapest first, then by name
        fun compareFuelPrice(fuelType: FuelType): Comparator<StationData> {
            return object : Comparator<StationData> {
                override fun compare(sd1: StationData, sd2: StationData): Int {
                    val p1 = FuelPrice.getFuelPrice(sd1.fuelPrices, fuelType.name)?.price
                    val p2 = FuelPrice.getFuelPrice(sd2.fuelPrices, fuelType.name)?.price
                    // A station without a price sorts after one with a price; when both lack one,
                    // names decide the order.
                    if (p1 == null) return if (p2 == null) sd1.station.name.compareTo(sd2.station.name) else 1
                    if (p2 == null) return -1
                    // takeIf turns equal prices (0) into null so the elvis falls back to name
                    // order; for example 17.9 against 18.2 gives a negative result, so the first
                    // station comes first.
                    return p1.compareTo(p2).takeIf {
                        it != 0
                    } ?: sd1.station.name.compareTo(sd2.station.name)
                }
            }
        }

        fun compareName(): Comparator<StationData>
                = compareBy { it.station.name }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A station counts as valid only when the country id is 1, neither coordinate is exactly 0.0
     * and the municipality id is not 1.
     */
    fun isValid(): Boolean
            = (country.id == 1) &&
            (station.latitude != 0.0) &&
            (station.longitude != 0.0) &&
            (municipality.id != 1)

    /**
     * Gives null when lastChanged is null; otherwise 1 day gives yesterday, 45 days gives "45"
     * plus the days text, and 75 days gives "2" plus the months text, because 75 / 30 is integer
     * division.
     */
    fun lastChangedText(res: Resources)
            = lastChanged?.daysAgo()?.let { days ->
                if (days <= 0)
                    res.getString(R.string.today)
                else if (days == 1L)
                    res.getString(R.string.yesterday)
                else if (days >= 60L)
                    (days / 30).toString() + " " + res.getString(R.string.months_ago)
                else
                    days.toString() + " " + res.getString(R.string.days_ago)
            }

    override fun writeToParcel(out: Parcel, flags: Int) {
        station.writeToParcel(out, flags)
        chain.writeToParcel(out, flags)
        country.writeToParcel(out, flags)
        stationType.writeToParcel(out, flags)
        municipality.writeToParcel(out, flags)
        // The count goes first so createFromParcel knows how many prices to read back.
        out.writeInt(fuelPrices.size)
        for (fp in fuelPrices)
            fp.writeToParcel(out, flags)
        // The date is written last and may be null; readSerializable in createFromParcel reads it
        // back in the same position.
        out.writeSerializable(lastChanged)
    }
}
