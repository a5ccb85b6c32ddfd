/*
 * Stand-in for the Google Maps SDK's BitmapDescriptorFactory (the published map draws through
 * Google Play services, which no device here has, so getMapAsync would never answer).
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
