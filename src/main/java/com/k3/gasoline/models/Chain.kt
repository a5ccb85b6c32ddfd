/*
 * Stores a fuel-station chain as a Room entity with an id and a display name, and makes it
 * Parcelable. writeToParcel writes the id and then the name, and createFromParcel reads them back
 * in that same order. getLogo maps the name to a drawable resource id at runtime.
 */
package com.k3.gasoline.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.room.ColumnInfo
import androidx.room.Entity
import com.k3.gasoline.R
import java.util.Locale

@Entity
data class Chain(
	@ColumnInfo(
		name = "chain_id"
	) var id: Int = 0,
	@ColumnInfo(
		name = "chain_name"
	) var name: String = ""
) : Parcelable {
	// Resolves the drawable "logo_<first word of name>", falling back to the default logo
	@DrawableRes
	fun getLogo(context: Context) = run {
		// Only the first space-separated word is used, so "Shell Express" looks up "logo_shell".
		// Locale.US keeps lowercasing the same whatever the device locale is.
		val drawableName = "logo_" + name.split(" ").first().lowercase(Locale.US)
		val identifier = context.resources.getIdentifier(drawableName, "drawable", context.packageName);
		// getIdentifier returns 0 when no drawable with that name exists, so only a positive id
		// counts as found.
		if (identifier > 0) identifier
		else R.drawable.logo_default
	}

	override fun describeContents(): Int {
		return 0;
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeInt(id)
		out.writeString(name)
	}

	/**
	 * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable needs.
	 */
	companion object CREATOR : Parcelable.Creator<Chain> {
		override fun createFromParcel(parcel: Parcel): Chain {
			return Chain(
				parcel.readInt(),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<Chain?> {
			return arrayOfNulls(size)
		}
	}
}
