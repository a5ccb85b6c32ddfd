/*
 * Binds a station item layout to a StationData variable: setVariable stores the data and marks it
 * dirty, and executeBindings copies the station's address into the address text view. The views
 * from the chain_logo, location_icon, dist and type ids are passed to the base binding but get no
 * bound values here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.k3.gasoline.R;
import com.k3.gasoline.models.Station;
import com.k3.gasoline.models.StationData;

public class StationItemBinding extends AbstractStationItemBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bit 1 means stationData was set and bit 2 means full invalidation; the constructor's
     * invalidateAll leaves it at 2.
     */
    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.chain_logo, 2);
        viewIdMap.put(R.id.location_icon, 3);
        viewIdMap.put(R.id.dist, 4);
        viewIdMap.put(R.id.type, 5);
    }

    public StationItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private StationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[4],
                (ImageView) bindings[3],
                (TextView) bindings[5]
        );

        this.address.setTag(null);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.stationData = (StationData) variable;
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }
            // Announces property id 1 to observers of this binding, then schedules a rebind that
            // will see the new bit.
            this.notifyPropertyChanged(1);
            super.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a change made while binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        StationData data = this.stationData;
        // Masking with 3 tests both bits. After construction the flags are 2, and 2 & 3 = 2; after
        // setVariable on a cleared binding they are 1. Either way the text is rewritten.
        long stationAddressJ = dirtyFlags & 3L;
        String stationAddress = null;
        if (stationAddressJ != 0L) {
            Station station = null;
            // A null data object or a null station leaves stationAddress null, so null is passed
            // to the adapter rather than the update being skipped.
            if (data != null) {
                station = data.getStation();
            }

            if (station != null) {
                stationAddress = station.getAddress();
            }
        }

        if (stationAddressJ != 0L) {
            TextViewBindingAdapter.setText(this.address, stationAddress);
        }

    }

    @NonNull
    public final FrameLayout frame;
}
