/*
 * Dialog button listener whose target and action depend on kind. Kind 0 casts the target to
 * StartActivity and retries. Any other kind casts it to StationFragment and opens a LoginDialog on
 * its activity. The button index is ignored, so the same action runs for whichever button the
 * listener is attached to.
 */
package app.di;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.login.LoginDialog;
import app.station2.StationFragment;
import com.k3.gasoline.StartActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.kind) {
            default: {
                final Fragment fragment = (StationFragment)this.target;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the button is pressed.
                final FragmentActivity activity = fragment.requireActivity();
                new LoginDialog(activity).show();
                return;
            }
            case 0: {
                final StartActivity activity = (StartActivity)this.target;
                activity.retry();
                return;
            }
        }
    }
}
