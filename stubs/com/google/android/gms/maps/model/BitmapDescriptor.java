/*
 * Stand-in for the Google Maps SDK's BitmapDescriptor (the published map draws through Google Play
 * services, which no device here has, so getMapAsync would never answer): the image of a marker.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
