/*
 * Makes GasolineActivity rebuild its options menu, through invalidateOptionsMenu, whenever the
 * fragment back stack changes in either direction.
 */
package app.di;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.k3.gasoline.GasolineActivity;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener
{
    public final GasolineActivity activity;
    
    public BackStackListener(final GasolineActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onBackStackChanged() {
        final AppCompatActivity activity = this.activity;
        activity.invalidateOptionsMenu();
    }
}
