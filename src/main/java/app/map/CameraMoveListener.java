/*
 * Decides on each camera move whether to reload stations, and passes station lists from an Rx
 * stream on for display. Both paths work on the shared MapFragment: onCameraMove reads its map,
 * requestedLocation and cachedZoom and calls loadStations, while accept hands each list to
 * showStations.
 */
package app.map;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CameraMoveListener implements GoogleMap.OnCameraMoveListener, Consumer {

    public final MapFragment fragment;

    public CameraMoveListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        MapFragment fragment = this.fragment;
        // The emitted value is cast to a List; a null value fails the not-null check before
        // showStations is reached.
        List list = (List) obj;
        Intrinsics.checkNotNullExpressionValue(list, "it");
        fragment.showStations(list);
    }

    @Override
    public void onCameraMove() {
        MapFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        GoogleMap googleMap = fragment.map;
        // With no map or no camera position the move is ignored and nothing loads.
        CameraPosition cameraPosition = null;
        if (googleMap != null) {
            cameraPosition = googleMap.getCameraPosition();
        }
        if (cameraPosition != null) {
            Location locationFromCamera = fragment.locationFromCamera(cameraPosition);
            double visibleRadius = fragment.visibleRadius(cameraPosition);
            float zoom = cameraPosition.zoom;
            // Example: a cached zoom of 14.0 and a new zoom of 14.4 differ by 0.4, which is not
            // above 0.5, so zoom alone does not force a reload.
            boolean zoomChanged = ((double) Math.abs(zoom - fragment.cachedZoom)) > 0.5d;
            Location location = fragment.requestedLocation;
            // Reload only when the camera left half of the visible radius or the zoom changed noticeably.
            if (location != null && !(((double) location.distanceTo(locationFromCamera)) > visibleRadius / 2.0d) && !zoomChanged) {
                return;
            }
            // cachedZoom changes only when a load happens, so small zoom steps add up until they
            // pass 0.5 from the last loaded zoom.
            fragment.cachedZoom = zoom;
            fragment.loadStations(locationFromCamera, visibleRadius);
        }
    }
}
