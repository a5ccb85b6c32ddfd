/*
 * Stand-in for the Google Maps SDK's UiSettings (the published map draws through Google Play
 * services, which no device here has, so getMapAsync would never answer): keeps the my-location
 * button switch.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean myLocationButtonEnabled = true;

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
