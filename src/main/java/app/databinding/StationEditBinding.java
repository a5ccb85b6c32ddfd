/*
 * Concrete binding for the station edit layout: a root frame that includes the station base
 * layout, plus an edit button. The included fuel list binding is held as a contained binding.
 * Every invalidation, pending check, lifecycle change and execution is passed down to it, while
 * this class's own flags only mark that a rebind is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.k3.gasoline.R;

public class StationEditBinding extends AbstractStationEditBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    public long dirtyFlags = -1;

    public StationEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private StationEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (AbstractFuelListBinding) bindings[1],
                (FloatingActionButton) bindings[2]
        );
        this.setContainedBinding(stationBase);
        // frame is declared in this class rather than the base class and is taken from slot 0, the
        // root.
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-invalidation bit here, while 0x1 is set by changes to the included
            // binding; executeBindings clears both together.
            dirtyFlags = 0x2L;
        }
        stationBase.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.stationBase.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        stationBase.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStationBase((AbstractFuelListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStationBase(AbstractFuelListBinding StationBase, int fieldId) {
        // A whole-object change, field id 0, sets bit 0x1 and returns true; any other field id is
        // ignored.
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
        // Runs the included fuel list binding after this binding's own flags are cleared.
        ViewDataBinding.executeBindingsOn(this.stationBase);
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        // Slot 0, the root frame, includes station_base, whose binding lands in slot 1;
        // edit_button fills slot 2 of three.
        includedLayouts.setIncludes(0, new String[]{"station_base"}, new int[]{1}, new int[] {R.layout.station_base});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.edit_button, 2);
    }

    @NonNull
    public final FrameLayout frame;

}
