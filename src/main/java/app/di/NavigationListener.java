/*
 * Bottom navigation handler for GasolineActivity. The city, favorites and map items show the
 * activity's matching fragment through showFragment, and any other item is left alone. It also
 * serves as an Rx error consumer that drops every error it receives.
 */
package app.di;

import android.view.MenuItem;

import app.actions.FavoritesFragment;
import app.city.CityFragment;
import app.map.MapFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.k3.gasoline.GasolineActivity;
import com.k3.gasoline.R;
import io.reactivex.functions.Consumer;

public final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener, Consumer
{
    public final GasolineActivity activity;
    
    public NavigationListener(final GasolineActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void accept(final Object o) {
        // Errors are ignored.
    }
    
    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        final GasolineActivity activity = this.activity;
        final int itemId = menuItem.getItemId();
        // All three fragments are AdFragment subclasses, so one variable can hold whichever is
        // picked.
        AdFragment fragment;
        if (itemId != R.id.action_city) {
            if (itemId != R.id.action_favorites) {
                if (itemId != R.id.action_map) {
                    // Returning true marks the item as selected even though no fragment is shown.
                    return true;
                }
                fragment = (MapFragment)activity.mapFragment.getValue();
            }
            else {
                fragment = (FavoritesFragment)activity.favoritesFragment.getValue();
            }
        }
        else {
            fragment = (CityFragment)activity.cityFragment.getValue();
        }
        activity.showFragment(fragment);
        return true;
    }
}
