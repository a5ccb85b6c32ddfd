/*
 * Consumer that decides, after StartActivity's load, whether to reload or go on to
 * GasolineActivity. It compares the saved LastUpdated time with the activity's currentTime. A load
 * run with forceRefresh writes that current time into the activity's preferences as LastUpdated.
 */
package app.di;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.k3.gasoline.GasolineActivity;
import com.k3.gasoline.StartActivity;
import io.reactivex.functions.Consumer;

public final class StartupResultHandler implements Consumer
{
    public final StartActivity activity;
    public final boolean forceRefresh;
    
    public StartupResultHandler(final StartActivity activity, final boolean forceRefresh) {
        this.activity = activity;
        this.forceRefresh = forceRefresh;
    }
    
    @Override
    public final void accept(final Object o) {
        final StartActivity activity = this.activity;
        final boolean forceRefresh = this.forceRefresh;
        // Data last updated more than four hours ago is reloaded, unless this load was already forced.
        if (activity.getPreferences(Context.MODE_PRIVATE).getLong("LastUpdated", 0L) < activity.currentTime - 14400000L && !forceRefresh) {
            activity.reload(true);
        }
        else {
            final Intent intent = new Intent(activity, GasolineActivity.class);
            final Bundle extras = new Bundle();
            extras.putBoolean("reload_failed", false);
            intent.putExtras(extras);
            activity.startActivity(intent);
            activity.finish();
        }
        // The time is written only on forced loads, and only after the navigation or reload call
        // has been made.
        if (forceRefresh) {
            final long currentTime = activity.currentTime;
            activity.getPreferences(Context.MODE_PRIVATE).edit().putLong("LastUpdated", currentTime).apply();
        }
    }
}
