/*
 * Stand-in for the Google Maps SDK's CameraUpdate (the published map draws through Google Play
 * services, which no device here has, so getMapAsync would never answer): the camera position a
 * move or animation ends at.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
