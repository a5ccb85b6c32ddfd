/*
 * Stores a country as a Room entity that holds only its id, and parcels it as a single int that
 * createFromParcel reads back.
 */
package com.k3.gasoline.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity
data class Country(@ColumnInfo(name = "country_id") var id: Int = 0) : Parcelable {
	override fun describeContents(): Int {
		return 0;
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeInt(id)
	}

	companion object CREATOR : Parcelable.Creator<Country> {
		override fun createFromParcel(parcel: Parcel): Country {
			return Country(
				parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<Country?> {
			return arrayOfNulls(size)
		}
	}
}
