/*
 * Holds a fuel station's name, id, coordinates and address as a Room entity that can be passed in
 * a Parcel. Each location helper wraps the station's coordinates in a fresh Location and defers to
 * the platform's bearingTo or distanceTo, so distances are in meters. isInRange and
 * getDistanceString build on getDistance. A null location yields neutral results: 0, false or
 * null.
 */
package com.k3.gasoline.models

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.android.gms.maps.model.LatLng
import java.text.DecimalFormat

@Entity
data class Station(
        @ColumnInfo(name = "station_name") var name: String = "",
        @ColumnInfo(name = "station_id") var id: Int = 0,
        var latitude: Double = 0.0,
        var longitude: Double = 0.0,
        var address: String = ""
) : Parcelable {


    /**
     * Returns degrees from the caller's location toward the station, as Location.bearingTo
     * measures them.
     */
    fun getBearing(location: Location?): Float {
        if (location == null) return 0f
        val to = LatLng(latitude, longitude)
        val toLocation = Location("")
        toLocation.latitude = to.latitude
        toLocation.longitude = to.longitude
        return location.bearingTo(toLocation)
    }

    fun getDistance(location: Location?): Double {
        if (location == null) return 0.0
        val to = LatLng(latitude, longitude)
        val toLocation = Location("")
        toLocation.latitude = to.latitude
        toLocation.longitude = to.longitude
        return location.distanceTo(toLocation).toDouble()
    }

    /**
     * The limit must be in meters to match getDistance, and a station exactly at the limit counts
     * as out of range.
     */
    fun isInRange(location: Location?, distance: Double): Boolean {
        return if (location != null) {
            if (getDistance(location) < distance) {
                true
            } else false
        } else {
            false
        }
    }

    fun getDistanceString(location: Location?): String? {
        if (location != null) {
            // For example, 1234 m becomes 1.234 km, which df shows as "1.2 km".
            val distanceInKm = getDistance(location) / 1000.0
            return "${df.format(distanceInKm)} km"
        }
        return null
    }

    /**
     * The field order here must match createFromParcel below.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(id)
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Station> = object : Parcelable.Creator<Station> {
            override fun createFromParcel(input: Parcel): Station {
                return Station(input.readString(), input.readInt(), input.readDouble(), input.readDouble(), input.readString())
            }

            override fun newArray(size: Int): Array<Station?> {
                return arrayOfNulls(size)
            }
        }
        private val df = DecimalFormat("#0.0")

    }
}
