/*
 * Wraps a single municipality id as a Room entity stored in the municipality_id column, and writes
 * and reads that one int through a Parcel so it can be passed between Android components.
 */
package com.k3.gasoline.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity
data class Municipality(
    @ColumnInfo(name = "municipality_id") var id: Int = 0
): Parcelable {

    /**
     * Only id is written, which matches the single readInt in CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Municipality> = object : Parcelable.Creator<Municipality> {
            override fun createFromParcel(input: Parcel): Municipality {
                return Municipality(input.readInt())
            }

            override fun newArray(size: Int): Array<Municipality?> {
                return arrayOfNulls(size)
            }
        }
    }
}
