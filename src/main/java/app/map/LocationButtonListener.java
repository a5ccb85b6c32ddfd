/*
 * Handles the location button: it asks for location permissions when they are missing. With
 * permissions granted, it turns on GPS use through the fragment if location is enabled, and
 * otherwise opens the system location settings screen.
 */
package app.map;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class LocationButtonListener implements View.OnClickListener {

    public final MapFragment fragment;

    public LocationButtonListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MapFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        boolean enabled = false;
        // Without both location permissions ask for them; otherwise use the location or open the system settings.
        if (!(ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0)) {
            // The answer arrives in the fragment's onRequestPermissionsResult with request code
            // 101, so the handler there must check for that code.
            fragment.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 101);
        } else {
            // enabled only mirrors isLocationEnabled and picks between the GPS call and the
            // settings screen.
            if (fragment.isLocationEnabled()) {
                enabled = true;
            }
            if (enabled) {
                fragment.enableGps();
            } else {
                fragment.startActivity(new Intent("com.google.android.gms.location.settings.GOOGLE_LOCATION_SETTINGS"));
            }
        }
    }
}
