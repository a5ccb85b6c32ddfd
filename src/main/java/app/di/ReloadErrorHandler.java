/*
 * Consumer for a failed load on StartActivity. With shouldReload set, it opens GasolineActivity
 * flagged reload_failed and closes the start screen. Otherwise it shows a load_failed dialog whose
 * retry button calls StartActivity.retry through DialogClickListener kind 0.
 */
package app.di;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.k3.gasoline.GasolineActivity;
import com.k3.gasoline.R;
import com.k3.gasoline.StartActivity;
import io.reactivex.functions.Consumer;

public final class ReloadErrorHandler implements Consumer
{
    public final StartActivity activity;
    public final boolean shouldReload;
    
    public ReloadErrorHandler(final StartActivity activity, final boolean shouldReload) {
        this.activity = activity;
        this.shouldReload = shouldReload;
    }
    
    @Override
    public final void accept(final Object o) {
        final StartActivity activity = this.activity;
        if (this.shouldReload) {
            final Intent intent = new Intent(activity, GasolineActivity.class);
            final Bundle extras = new Bundle();
            extras.putBoolean("reload_failed", true);
            intent.putExtras(extras);
            activity.startActivity(intent);
            // finish removes the start screen, so pressing back does not return to it.
            activity.finish();
        }
        else {
            // The dialog offers only a retry button, and the error value is not read.
            new AlertDialog.Builder(activity).setTitle(R.string.load_failed).setPositiveButton(R.string.retry, new DialogClickListener(activity, 0))
                    .show();
        }
    }
}
