/*
 * Base binding for a fuel list layout: a fuel RecyclerView, an included station header binding and
 * a last-changed text view, all fixed by the subclass that maps the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractFuelListBinding extends ViewDataBinding {
    public AbstractFuelListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView fuelList, AbstractStationItemBinding stationHeader, TextView lastChanged) {
        super(bindingComponent, root, localFieldCount);
        this.fuelList = fuelList;
        this.stationHeader = stationHeader;
        this.lastChanged = lastChanged;
    }

    @NonNull
    public final RecyclerView fuelList;
    /**
     * A nested binding, not a view; the subclasses here link it with setContainedBinding and
     * forward invalidation and lifecycle calls to it.
     */
    @NonNull
    public final AbstractStationItemBinding stationHeader;
    @NonNull
    public final TextView lastChanged;
}
