/*
 * Fuel list binding whose layout wraps the included station header in an inner LinearLayout.
 * mapBindings fills five slots: the root, the inner layout, the header binding, the fuel
 * RecyclerView and the last-changed text. Invalidation, pending checks, the lifecycle owner and
 * binding execution are all forwarded to the header, while this class's own flags only record that
 * a rebind is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.k3.gasoline.R;
import com.k3.gasoline.models.StationData;

public class FuelListWithHeaderBinding extends AbstractFuelListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    public long dirtyFlags = -1;

    public FuelListWithHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private FuelListWithHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts read slots 3, 2 and 4, one higher than in FuelListBinding because the inner layout
        // takes slot 1.
        super(bindingComponent, root, 1,
                (RecyclerView) bindings[3],
                (AbstractStationItemBinding) bindings[2],
                (TextView) bindings[4]
        );
        setContainedBinding(this.stationHeader);
        ((LinearLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Starts from 0x4, the full-invalidation bit, and invalidates the header as well so
            // both bindings rebind.
            dirtyFlags = 0x4L;
        }
        stationHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.stationHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the contained header binding observes with the same owner as its container.
        stationHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            if (1 == variableId) {
            // the value is only type-checked, nothing is bound from it
            StationData stationData = (StationData) variable;
            } else {
                    variableSet = false;
            }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStationHeader((AbstractStationItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStationHeader(AbstractStationItemBinding header, int fieldId) {
        // Only field id 0, the whole-object change, sets bit 0x1; any other id reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.stationHeader);
    }

    static {
        // The include sits in slot 1, the inner LinearLayout, and its binding is placed in slot 2;
        // slot 0 is the root found by its tag.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(1, new String[]{"station_header"}, new int[]{2}, new int[] {R.layout.station_header});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.fuel_list, 3);
        viewIdMap.put(R.id.last_changed, 4);
    }

}
