/*
 * Stores one fuel's name and its optional price as a Room entity and makes it Parcelable. The
 * companion finds a price by fuel name, formats amounts with three decimals, and collects the
 * three editable fuels in a fixed order. Instances can be copied, compared against another price,
 * range-checked, and used to show the difference from an earlier price in a TextView.
 */
package com.k3.gasoline.models

import android.os.Parcel
import android.os.Parcelable
import android.widget.TextView
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.k3.gasoline.R
import java.math.BigDecimal
import java.text.DecimalFormat

@Entity
data class FuelPrice(
	@PrimaryKey
	var name: String = "",
	var price: BigDecimal? = null
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FuelPrice> = object : Parcelable.Creator<FuelPrice> {
			override fun createFromParcel(parcel: Parcel): FuelPrice {
				return FuelPrice(
					parcel.readString(),
					parcel.readSerializable() as BigDecimal?,
				)
			}

			override fun newArray(size: Int): Array<FuelPrice?> {
				return arrayOfNulls(size)
			}
		}

		private val maxPrice = BigDecimal(2.2)
		private val minPrice = BigDecimal(0.8)
		val editableFuelNames = arrayOf("95E10", "98E5", "Diesel")
		/**
		 * Returns null if any editable fuel is missing from the list. Otherwise it returns the
		 * prices in editableFuelNames order, and a slot is still null when that fuel has no price.
		 */
		fun getEditableFuelPrices(fuelPrices: List<FuelPrice>): Array<BigDecimal?>? {
			val editableFuelPrices: Array<BigDecimal?> = arrayOfNulls(editableFuelNames.size)
			for (i in editableFuelPrices.indices) {
				val editableFuelPrice =
					getFuelPrice(fuelPrices, editableFuelNames[i]) ?: return null
				editableFuelPrices[i] = editableFuelPrice.price
			}
			return editableFuelPrices
		}

		private fun isEmpty(decimal: BigDecimal?): Boolean {
			// BigDecimal equality also compares scale, so 0.00 is not equal to ZERO here and would
			// be formatted as "0.000".
			return decimal == null || decimal == BigDecimal.ZERO;
		}

		private val df = DecimalFormat("#0.000")
		/**
		 * The placeholder uses the default locale's decimal separator, giving "-.---" or "-,---".
		 */
		private val empty = "-" + df.decimalFormatSymbols.decimalSeparator + "---"
		/**
		 * Returns the first entry whose name matches exactly, or null when either argument is
		 * null.
		 */
		fun getFuelPrice(list: List<FuelPrice>?, s: String?): FuelPrice? {
			if (s != null && list != null) {
				for (fp in list) {
					if (s == fp.name) {
						return fp
					}
				}
			}
			return null
		}

		fun getFuelPriceString(decimal: BigDecimal?): String {
			// For example, 1.4 becomes "1.400", and null or ZERO becomes the placeholder.
			return if (isEmpty(decimal)) empty else df.format(decimal)
		}
	}

	constructor(fp: FuelPrice) : this() {
		name = fp.name
		// The price is rebuilt from its string form, which keeps both its value and its scale.
		price = fp.price?.let { BigDecimal(it.toString()) }
	}

	override fun describeContents(): Int {
		return 0;
	}

	fun isSamePrice(other: FuelPrice?): Boolean {
		// A missing price on either side counts as the same. Otherwise equality is
		// scale-sensitive, so 1.50 and 1.5 count as different.
		return this.price == null || other?.price == null || this.price == other?.price;
	}

	fun isValidPrice(): Boolean {
		val price = price ?: return false
		// Both bounds are exclusive, so a price equal to a bound is rejected.
		return price > minPrice && price < maxPrice
	}

	/**
	 * For example, price 1.459 against original 1.429 gives "+0.030" in the negative colour, and a
	 * fall uses the positive colour. A zero difference leaves the view unchanged and returns
	 * false.
	 */
	fun setFuelPriceDiffTextView(tv: TextView, originalPrice: BigDecimal): Boolean {
		val p = price ?: return false
		p.subtract(originalPrice)?.let { diff ->
			if (diff.compareTo(BigDecimal.ZERO) != 0) {
				var diffString = getFuelPriceString(diff)
				if (diff.signum() > 0) diffString = "+$diffString"
				tv.text = diffString
				tv.setTextColor(
					tv.context.resources.getColor(if (diff.signum() > 0) R.color.negative else R.color.positive)
				)
				return true
			}
		}
		return false
	}

	/**
	 * The write order must match the read order in createFromParcel.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(name)
		out.writeSerializable(price)
	}
}
