/*
 * Stand-in for the Google Maps SDK's Marker (the published map draws through Google Play services,
 * which no device here has, so getMapAsync would never answer): a marker kept on the in-memory
 * GoogleMap until removed.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> markers;
    private final MarkerOptions options;

    /** markers is the map's list, which holds this marker until remove. */
    public Marker(List<Marker> markers, MarkerOptions options) {
        this.markers = markers;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public void remove() {
        markers.remove(this);
    }
}
