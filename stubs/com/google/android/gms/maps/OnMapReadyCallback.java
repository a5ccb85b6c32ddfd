/*
 * Stand-in for the Google Maps SDK's OnMapReadyCallback (Play services maps, not served here):
 * the callback that SupportMapFragment.getMapAsync hands the ready map to.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
