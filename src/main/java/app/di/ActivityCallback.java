/*
 * Consumer for Rx callbacks on GasolineActivity whose action is picked by kind. Kind 0 shows a
 * long load_failed toast, and any other kind makes the activity rebuild its options menu. The
 * emitted value is never read.
 */
package app.di;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.k3.gasoline.GasolineActivity;
import com.k3.gasoline.R;
import io.reactivex.functions.Consumer;

public final class ActivityCallback implements Consumer
{
    public final int kind;
    public final GasolineActivity activity;
    
    public ActivityCallback(final GasolineActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void accept(final Object o) {
        // Although the default branch is listed first, case 0 still matches exactly 0. Every other
        // kind, including negative ones, takes the default branch.
        switch (this.kind) {
            default: {
                final AppCompatActivity activity = this.activity;
                activity.invalidateOptionsMenu();
                return;
            }
            case 0: {
                final GasolineActivity activity = this.activity;
                Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
}
