/*
 * Stand-in for the Google Maps SDK's CameraPosition (the published map draws through Google Play
 * services, which no device here has, so getMapAsync would never answer): the camera's target and
 * zoom level.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
