/*
 * Concrete fuel list binding whose root LinearLayout includes a station header layout. mapBindings
 * fills four slots: the root, the header's own binding, the fuel RecyclerView and the last-changed
 * text. Invalidation, pending checks, the lifecycle owner and binding execution are all passed on
 * to the header, while this class's own flags only mark that a rebind is due.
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

public class FuelListBinding extends AbstractFuelListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    public long dirtyFlags = -1;

    public FuelListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private FuelListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (RecyclerView) bindings[2],
                (AbstractStationItemBinding) bindings[1],
                (TextView) bindings[3]
        );
        // Links the header binding to this one as its container, so the header is rebound through
        // this binding's executeBindings.
        setContainedBinding(this.stationHeader);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 marks a full invalidation and 0x1 is set by header changes; invalidating the
            // header too means both bindings redo all their work on the next pass.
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
        // Pending work in the header counts as pending here, since this binding's executeBindings
        // is what runs the header.
        if (this.stationHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
        // Field id 0 is the library's whole-object change id; any other field id is ignored and
        // leaves the flags alone.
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
        // Flags are cleared first; executeBindingsOn does no work if the header has nothing
        // pending.
        ViewDataBinding.executeBindingsOn(this.stationHeader);
    }

    static {
        // Slot 0, the root, holds one include of station_header, whose binding goes into slot 1 of
        // the four slots.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{"station_header"}, new int[]{1}, new int[] {R.layout.station_header});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.fuel_list, 2);
        viewIdMap.put(R.id.last_changed, 3);
    }

}
