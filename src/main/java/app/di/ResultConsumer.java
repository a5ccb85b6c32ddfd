/*
 * Each branch casts the target to the type its kind expects, so a target that does not match its
 * kind throws ClassCastException. The value is unused for kind 0, is a station list for kind 1,
 * and is a Throwable for every other kind.
 */
package app.di;

import android.app.Activity;
import android.widget.Toast;

import app.city.CityFragment;
import app.login.LoginDialog;
import com.k3.gasoline.R;
import com.k3.gasoline.StartActivity;
import com.k3.gasoline.models.UserData;
import retrofit2.HttpException;

import java.net.HttpURLConnection;
import java.util.List;
import io.reactivex.functions.Consumer;

/**
 * A result consumer that dispatches on kind. Kind 0 ends loading on StartActivity, kind 1 passes a
 * list to CityFragment, and any other kind handles a login error for LoginDialog.
 */
public final class ResultConsumer implements Consumer
{
    public final int kind;
    public final Object target;
    
    public ResultConsumer(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void accept(final Object value) {
        switch (this.kind) {
            default: {
                final LoginDialog dialog = (LoginDialog)this.target;
                final Throwable error = (Throwable)value;
                // Only an HttpException with status 401 gives error_unauthorized. A network
                // failure or any other status gives login_failed.
                final int message = error instanceof HttpException && ((HttpException)error).code() == HttpURLConnection.HTTP_UNAUTHORIZED
                        ? R.string.error_unauthorized : R.string.login_failed;
                // Any failed login clears the stored user by replacing it with a UserData that
                // holds two nulls.
                UserData.Companion.setInstance(new UserData(null, null));
                final Activity activity = dialog.activity;
                // The toast uses the dialog's activity as its context.
                Toast.makeText(activity, activity.getString(message), Toast.LENGTH_LONG).show();
                return;
            }
            case 1: {
                ((CityFragment)this.target).showStations((List)value);
                return;
            }
            case 0: {
                final StartActivity activity = (StartActivity)this.target;
                activity.setLoading(false);
                return;
            }
        }
    }
}
