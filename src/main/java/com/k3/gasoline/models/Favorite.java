/*
 * Stores a favorited station as a Room entity keyed by the station_id column, together with a
 * snapshot of its fuel prices. It compares that snapshot with fresh StationData to detect price
 * changes.
 */
package com.k3.gasoline.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

@Entity
public final class Favorite {
    @PrimaryKey @ColumnInfo(name = "station_id") private int id;
    private List<FuelPrice> fuelPrices;

    public Favorite(int i, List<FuelPrice> list) {
        this.id = i;
        this.fuelPrices = list;
    }

    public final List<FuelPrice> getFuelPrices() {
        return this.fuelPrices;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * Returns true at the first stored price whose same-named price in stationData differs
     * according to isSamePrice. Names the station no longer lists are skipped, and a null snapshot
     * yields false.
     */
    public final boolean isFuelPricesChanged(StationData stationData) {
        List list = this.fuelPrices;
        if (list == null) {
            return false;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            FuelPrice fuelPrice = (FuelPrice)list.get(i);
            FuelPrice stationPrice = FuelPrice.Companion.getFuelPrice(stationData.getFuelPrices(), fuelPrice.getName());
            if (stationPrice == null)
                continue;
            else if (!fuelPrice.isSamePrice(stationPrice))
                return true;
        }
        return false;
    }

    public final void setFuelPrices(List<FuelPrice> list) {
        this.fuelPrices = (List)list;
    }

    public final void setId(int id) {
        this.id = id;
    }
}
