/*
 * Checks two model rules: how FuelTypes recomputes each fuel type's price bounds from station
 * prices, and how StationData words the time since its last price change.
 */
package com.k3.gasoline.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {
    /**
     * Only fuelPrices is set; the other StationData fields keep their defaults.
     */
    private fun withPrices(vararg prices: Pair<String, String>) =
        StationData(fuelPrices = prices.map { FuelPrice(it.first, BigDecimal(it.second)) })

    @Test
    fun fuelPriceBoundsSkipTheOutlyingTenthAndInvalidPrices() {
        val types = FuelTypes().apply {
            fuelTypes = listOf(FuelType(0, "95E10", 1.3, 1.55), FuelType(2, "Diesel", 1.2, 1.4))
        }
        // 25 valid prices 1.50..1.74, one too high and one too low: margin 25 / 10 = 2.
        val stations = (0 until 25).map { withPrices("95E10" to String.format(Locale.US, "%.2f", 1.5 + it * 0.01)) } +
            withPrices("95E10" to "2.50") + withPrices("95E10" to "0.50") + withPrices("LPG" to "1.00")
        // Trace: the 25 valid 95E10 prices 1.50 to 1.74 lose two from each end, giving min 1.52
        // and max 1.72; 2.50 and 0.50 are left out as invalid, and LPG matches no fuel type.
        types.updateFuelPrices(stations)

        assertEquals(1.72, types.getFuelTypeById(0)!!.maxPrice, 1e-9)
        assertEquals(1.52, types.getFuelTypeById(0)!!.minPrice, 1e-9)
        // No Diesel prices: the bounds stay.
        assertEquals(1.4, types.getFuelTypeById(2)!!.maxPrice, 1e-9)
        assertEquals(1.2, types.getFuelTypeById(2)!!.minPrice, 1e-9)
    }

    @Test
    fun lastChangedTextCountsDaysThenMonths() {
        val res = RuntimeEnvironment.getApplication().resources
        val day = 24 * 60 * 60 * 1000L
        // The extra second puts each time just past the whole-day mark.
        fun text(daysAgo: Long) = StationData(lastChanged = Date(System.currentTimeMillis() - daysAgo * day - 1000)).lastChangedText(res)

        assertEquals("today", text(0))
        assertEquals("yesterday", text(1))
        assertEquals("59 days ago", text(59))
        // At 75 days the text has switched from days to months and reads 2 months.
        assertEquals("2 months ago", text(75))
        // With no lastChanged date there is no text at all.
        assertNull(StationData().lastChangedText(res))
    }
}
