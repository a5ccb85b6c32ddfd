/*
 * Stores a station type's id and name as a Room entity and Parcelable; the prefixed column names
 * let StationData embed it beside other objects without clashing columns.
 */
package com.k3.gasoline.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity
data class StationType(

        @ColumnInfo(name = "stationtype_id")
        var id: Int = 0,

        @ColumnInfo(name = "stationtype_name")
        var name: String="") : Parcelable {

    companion object CREATOR : Parcelable.Creator<StationType> {
        /**
         * Reads id then name, matching writeToParcel; the name read is asserted non-null.
         */
        override fun createFromParcel(parcel: Parcel) =
                StationType(parcel.readInt(), parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<StationType>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
    }
}
