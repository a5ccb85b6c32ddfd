/*
 * Holds the list of fuel types, starting from three built-in defaults, and recalibrates each
 * type's minimum and maximum price from a batch of station data. updateFuelPrices buckets every
 * valid price by fuel name and keeps each bucket sorted from high to low. It then trims a tenth
 * from each end before writing the bounds back to the FuelType objects. A single shared FuelTypes
 * can be stored and read through the static instance field via the Companion.
 */
package com.k3.gasoline.models;

import kotlin.collections.CollectionsKt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class FuelTypes {
    public static FuelTypes instance;
    public static final FuelTypes.Companion Companion = new FuelTypes.Companion();
    /**
     * Every FuelTypes built with the no-arg constructor shares this list. Calls to setMinPrice and
     * setMaxPrice in updateFuelPrices on such an instance therefore change these same default
     * objects.
     */
    public static final List<FuelType> defaults = (List)CollectionsKt.listOf((Object[])(new FuelType[]{new FuelType(0, "95E10", 1.3, 1.55), new FuelType(1, "98E5", 1.4, 1.6), new FuelType(2, "Diesel", 1.2, 1.4)}));
    @SerializedName("FuelTypes")
    private List<FuelType> fuelTypes;

    public FuelTypes() {
        this.fuelTypes = defaults;
    }

    /**
     * Linear scan that returns the first type whose id matches, or null when none does.
     */
    public final FuelType getFuelTypeById(int id) {
        Iterator item = this.fuelTypes.iterator();
        FuelType type;
        do {
            if (!item.hasNext()) {
                return null;
            }
            type = (FuelType)item.next();
        } while(type.getId() != id);
        return type;
    }

    public static FuelTypes getInstance() {
        return instance;
    }

    public final List<FuelType> getFuelTypes() {
        return this.fuelTypes;
    }

    public final void setFuelTypes(List<FuelType> list) {
        this.fuelTypes = (List)list;
    }

    public final void updateFuelPrices(List<StationData> stationDataList) {
        List typePrices;
        Object priceList;
        Object typeEntry;
        // Buckets are created only for known type names, so prices under other names are dropped
        // at the null check below.
        HashMap prices = new HashMap();
        Iterator iterator = this.fuelTypes.iterator();

        while(iterator.hasNext()) {
            FuelType fuelType = (FuelType)iterator.next();
            prices.put(fuelType.getName(), new ArrayList());
        }

        iterator = stationDataList.iterator();

        Object price;
        while(iterator.hasNext()) {
            Iterator priceIterator = ((StationData)iterator.next()).getFuelPrices().iterator();

            while(priceIterator.hasNext()) {
                FuelPrice fuelPrice = (FuelPrice)priceIterator.next();
                price = prices.get(fuelPrice.getName());
                if ((List)price != null) {
                    priceList = price;
                    if (fuelPrice.getPrice() != null) {
                        double price2 = ((BigDecimal)fuelPrice.getPrice()).doubleValue();
                        if (fuelPrice.isValidPrice()) {
                            int i = 0;

                            // Keep the list sorted from highest to lowest price
                            while(true) {
                                int size = ((List)priceList).size();
                                // Inserts before the first strictly lower value, so 1.5 added to
                                // [1.7, 1.4] lands at index 1. Equal prices go after the existing
                                // ones.
                                if (i >= size || price2 > (Double)((List)priceList).get(i)) {
                                    ((List)priceList).add(i, price2);
                                    break;
                                }

                                ++i;
                            }
                        }
                    }
                }
            }
        }

        Iterator typeIterator = this.fuelTypes.iterator();

        while(typeIterator.hasNext()) {
            FuelType ft = (FuelType)typeIterator.next();
            typeEntry = prices.get(ft.getName());
            if (typeEntry != null) {
                typePrices = (List)typeEntry;
                // Skip the top and bottom tenth of the prices as outliers
                int margin = ((List)typeEntry).size() / 10;
                // A type with no collected prices keeps its previous bounds.
                if (typePrices.size() > 0) {
                    ft.setMaxPrice((Double) typePrices.get(margin));
                    ft.setMinPrice((Double) typePrices.get(typePrices.size() - margin - 1));
                }
            }
        }
    }

    public static final class Companion {
        public final List<FuelType> getDefaults() {
            return FuelTypes.defaults;
        }

        public final FuelTypes getInstance() {
            return FuelTypes.instance;
        }

        public final void setInstance(FuelTypes types) {
            FuelTypes.instance = types;
        }

        private Companion() {
        }
    }
}
