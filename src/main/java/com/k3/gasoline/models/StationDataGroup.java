/*
 * Groups one or more StationData that share a single map marker and renders that marker as a
 * Google Maps MarkerOptions. createMarkerOptions places the marker at the first member and fills a
 * shared MarkerView with the cheapest price of the selected fuel type. The view also gets a chain
 * logo or a member count, and a background shade based on how old the prices are. The view is then
 * drawn into a bitmap with rounded corners. The price and date helpers scan all members, and the
 * remaining overrides restrict List methods to StationData arguments.
 */
package com.k3.gasoline.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.map.MarkerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;


public final class StationDataGroup extends ArrayList<StationData> {

    /**
     * Expects a non-empty group, since get(0) supplies the position, title and snippet. Every
     * piece of view state used here is set on each call, including the visibility in both
     * branches, so nothing carries over from the previous marker drawn with the same builder.
     */
    public final MarkerOptions createMarkerOptions(MarkerView markerViewBuilder) {
        StationData stationData = get(0);
        MarkerOptions markerOptions = (new MarkerOptions()).position(new LatLng(stationData.getStation().getLatitude(), stationData.getStation().getLongitude())).title(stationData.getStation().getName()).snippet(stationData.getStation().getAddress()).anchor(0.5f, 0.5f).zIndex(1.0F);

        Bitmap chainBitmap = null;
        StationData sd;
        if (this.size() == 1) {
            Context context = markerViewBuilder.context;
            sd = get(0);
            // Check if bitmap is in the cache
            chainBitmap = markerViewBuilder.logoCache.get(sd.getChain().getId());

            // Each chain's logo is decoded and scaled to 15% once, keyed by chain id, then taken
            // from the cache. For example, a 400x200 resource becomes 60x30.
            if (chainBitmap == null) {
                Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(), sd.getChain().getLogo(context));
                chainBitmap = Bitmap.createScaledBitmap(originalBitmap, (int) (originalBitmap.getWidth() * 0.15F), (int) (originalBitmap.getHeight() * 0.15F), true);
                markerViewBuilder.logoCache.put(sd.getChain().getId(), chainBitmap);
            }
        }

        // Width is 30 scaled pixels and height is 5/4 of that with integer division: at
        // scaledDensity 3 this gives 90 by 112.
        int width = (int) (30 * markerViewBuilder.context.getResources().getDisplayMetrics().scaledDensity);
        int height = width * 5 / 4;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        // Measuring and laying out at exactly the bitmap size makes the view fill the canvas when
        // it is drawn below.
        markerViewBuilder.view.measure(widthMeasureSpec, heightMeasureSpec);
        markerViewBuilder.view.layout(0, 0, width, height);

        FuelType selectedFuelType = FuelType.Companion.getSelectedFuelType(markerViewBuilder.context);
        FuelPrice lowestPrice = this.getMinFuelPrice(selectedFuelType.getName());

        // lowestPrice is null when no member lists the selected fuel with a non-null price. Both
        // the text and the colour are then derived from a null price.
        markerViewBuilder.priceView.setText(FuelPrice.Companion.getFuelPriceString(lowestPrice == null ? null : lowestPrice.getPrice()));

        markerViewBuilder.priceView.setTextColor(selectedFuelType.getFuelColor(lowestPrice != null ? lowestPrice.getPrice() : null, true));

        // A single station shows its chain logo, a group shows its station count
        if (chainBitmap != null) {
            markerViewBuilder.logoView.setImageBitmap(chainBitmap);
            markerViewBuilder.logoView.setVisibility(View.VISIBLE);
            markerViewBuilder.countView.setVisibility(View.GONE);
        } else {
            markerViewBuilder.logoView.setVisibility(View.GONE);
            markerViewBuilder.countView.setText(String.valueOf(this.size()));
            markerViewBuilder.countView.setVisibility(View.VISIBLE);
        }

        // The background gets darker the longer the prices have not changed
        Date date = latestLastChanged();
        int color;
        if (date != null) {
            long days = Days.daysSince(date);
            // Shades by days since the newest change: under 3 is white, under 7 light grey, under
            // 30 grey, and otherwise dark grey. For example, 10 days gives rgb 200.
            color = days < 3L? Color.rgb(255,255, 255) : days < 7 ? Color.rgb(230,230, 230) : days < 30 ? Color.rgb(200,200, 200) : Color.rgb(128,128, 128);
        } else {
            // With no change date at all, the marker uses the darkest shade, the same as prices 30
            // or more days old.
            color = Color.rgb(128, 128, 128);
        }

        markerViewBuilder.backgroundLayout.setBackgroundColor(color);
        markerViewBuilder.view.draw(canvas);

        // Corner radius is a fifth of the width, for example 18 px for a marker 90 px wide.
        int borderWidth = width / 5;

        // Create output bitmap
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Create canvas
        Canvas outputCanvas = new Canvas(outputBitmap);

        Paint paint = new Paint();

        // Calculate bounding rectangle for the rounded corners
        Rect outerRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF outerRectF = new RectF(outerRect);

        float cornerRadius = (float) borderWidth;

        paint.setAntiAlias(true);

        // Clear previous drawings
        outputCanvas.drawARGB(0, 0, 0, 0);

        // Paint the rounded rectangle used as mask
        paint.setColor(0xFF424242);
        outputCanvas.drawRoundRect(outerRectF, cornerRadius, cornerRadius, paint);

        // Draw bitmap clipped to the rounded mask
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Under SRC_IN the marker pixels appear only where the rounded rectangle was painted, so
        // the corners outside it stay transparent and the mask colour itself never shows.
        outputCanvas.drawBitmap(bitmap, outerRect, outerRect, paint);

        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(outputBitmap);
        return markerOptions.icon(descriptor);
    }

    /**
     * Every group starts with one member, which get(0) in createMarkerOptions and center rely on.
     */
    public StationDataGroup(StationData sd) {
        super();
        this.add(sd);
    }

    public final Station center() {
        return this.get(0).getStation();
    }

    public boolean contains(StationData stationData) {
        return super.contains(stationData);
    }

    @Override
    public final boolean contains(Object o) {
        if (!(o instanceof StationData)) {
            return false;
        }
        return contains((StationData) o);
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(StationData stationData) {
        return super.indexOf(stationData);
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof StationData)) {
            return -1;
        }
        return indexOf((StationData) o);
    }

    public int lastIndexOf(StationData stationData) {
        return super.lastIndexOf(stationData);
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof StationData)) {
            return -1;
        }
        return lastIndexOf((StationData) o);
    }

    /**
     * Returns the FuelPrice with the highest non-null price for fuelName across members, or null
     * if none has one. On ties the first member found wins, because the comparison is strict.
     */
    public final FuelPrice getMaxPrice(String fuelName) {
        Iterator item = this.iterator();
        FuelPrice maxPrice = null;
        while (item.hasNext()) {
            StationData sd = (StationData) item.next();
            FuelPrice fp = FuelPrice.Companion.getFuelPrice(sd.getFuelPrices(), fuelName);
            if (fp == null) {
                continue;
            }
            BigDecimal price = fp.getPrice();
            if (price != null) {
                if (maxPrice == null) {
                    maxPrice = fp;
                } else if (price.compareTo(maxPrice.getPrice()) > 0) {
                    maxPrice = fp;
                }
            }
        }

        return maxPrice;
    }

    /**
     * Mirrors getMaxPrice for the lowest price, with the same null result and the same first-wins
     * rule on ties.
     */
    public final FuelPrice getMinFuelPrice(String fuelName) {
        FuelPrice minPrice = null;
        Iterator item = this.iterator();

        while (item.hasNext()) {
            StationData sd = (StationData) item.next();
            FuelPrice fp = FuelPrice.Companion.getFuelPrice(sd.getFuelPrices(), fuelName);
            if (fp == null) {
                continue;
            }
            BigDecimal price = fp.getPrice();
            if (price != null){
                if (minPrice == null) {
                    minPrice = fp;
                } else if (price.compareTo(minPrice.getPrice()) < 0) {
                    minPrice = fp;
                }
            }
        }
        return minPrice;
    }

    /**
     * Returns the latest change date among the stations, or null if none has one.
     */
    public final Date latestLastChanged() {

        Date lastChanged = null;

        for (StationData sd : this) {
            Date date = sd.getLastChanged();

            if (date != null){
                // The strict after keeps the first of equal dates. Null dates are ignored, so the
                // result is null only when the group is empty or every member lacks a date.
                if (lastChanged == null || date.after(lastChanged)) {
                    lastChanged = sd.getLastChanged();
                }
            }
        }
        return lastChanged;
    }

    /**
     * The int argument selects ArrayList.remove(int), which removes by position rather than by
     * element, the same as removeAt.
     */
    public final StationData removeItem(int index) {
        return this.remove(index);
    }

    public boolean remove(StationData stationData) {
        return super.remove(stationData);
    }

    @Override
    public final boolean remove(Object o) {
        if (!(o instanceof StationData)) {
            return false;
        }
        return remove((StationData) o);
    }

    public StationData removeAt(int index) {
        return super.remove(index);
    }

    @Override
    public final int size() {
        return this.getSize();
    }
}
