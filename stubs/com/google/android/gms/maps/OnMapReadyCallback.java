/*
 * Stand-in for the Google Maps SDK's OnMapReadyCallback (the published map draws through Google
 * Play services, which no device here has, so getMapAsync would never answer): the callback that
 * SupportMapFragment.getMapAsync hands the ready map to.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
