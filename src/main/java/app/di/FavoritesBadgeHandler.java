/*
 * Consumer on GasolineActivity that either reports a finished reload or updates the favorites
 * badge, chosen by kind. Kind 0 shows a long reloaded toast. Other kinds take the list of
 * StationData for the favorites and count the stations whose prices differ from the stored
 * Favorite. They show that count on the activity's badge, or hide the badge when the count is
 * zero, and then refresh the favorites fragment.
 */
package app.di;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.actions.FavoritesFragment;
import com.k3.gasoline.GasolineActivity;
import com.k3.gasoline.R;
import com.k3.gasoline.models.Favorite;
import com.k3.gasoline.models.Favorites;
import com.k3.gasoline.models.StationData;

import java.util.LinkedHashMap;
import java.util.List;
import io.reactivex.functions.Consumer;

public final class FavoritesBadgeHandler implements Consumer
{
    public final int kind;
    public final GasolineActivity activity;
    
    public FavoritesBadgeHandler(final GasolineActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            default: {
                final GasolineActivity activity = this.activity;
                final List list = (List)o;
                // Favorites are keyed by station id, and a station with no entry is not counted.
                final LinkedHashMap favorites = Favorites.Companion.getInstance();
                int visibility = View.VISIBLE;
                // Count the favorites whose fuel prices have changed.
                int changed = 0;
                // Example: for three stations where two are favorites and one of those two has
                // changed prices, changed ends at 1 and the badge text reads 1.
                for (final StationData data : (List<StationData>)list) {
                    final Favorite favorite = (Favorite)favorites.get(data.getStation().getId());
                    if (favorite == null || !favorite.isFuelPricesChanged(data)) {
                        continue;
                    }
                    changed++;
                }
                // badgeView may be null. In that case the badge steps are skipped, but the
                // favorites fragment is still refreshed.
                View badge = activity.badgeView;
                // The badge shows the count only when it is positive. Otherwise it is hidden with
                // GONE.
                if (changed > 0) {
                    TextView textView;
                    if (badge == null) {
                        textView = null;
                    }
                    else {
                        // The count goes in the notifications_badge child, while the whole badge
                        // view is what gets shown or hidden.
                        textView = (TextView)badge.findViewById(R.id.notifications_badge);
                    }
                    if (textView != null) {
                        textView.setText(String.valueOf(changed));
                    }
                    badge = activity.badgeView;
                    if (badge != null) {
                        badge.setVisibility(visibility);
                    }
                }
                else if (badge != null) {
                    visibility = View.GONE;
                    badge.setVisibility(visibility);
                }
                ((FavoritesFragment)activity.favoritesFragment.getValue()).refresh();
                return;
            }
            case 0: {
                final GasolineActivity activity = this.activity;
                Toast.makeText(activity, R.string.reloaded, Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
}
