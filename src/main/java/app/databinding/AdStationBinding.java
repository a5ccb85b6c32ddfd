/*
 * Concrete binding for the ad station layout. The public constructor maps the inflated views into
 * a three-slot array, and the private one casts the slots into the base fields. Because no
 * variables are bound, the dirty flag only tracks whether a full rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.k3.gasoline.R;

public class AdStationBinding extends AbstractAdStationBinding {

    /**
     * Maps view ids to slots in the bindings array; slot 0 is left for the root frame, which is
     * found by its layout tag rather than by an id.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();


    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x1, the only bit this
     * class uses.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.ad_frame, 1);
        viewIdMap.put(R.id.station_list, 2);
    }

    public AdStationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private AdStationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the ad frame, slot 0 the root frame and slot 2 the list, so the casts follow
        // the viewIdMap values, not the parameter order.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[1],
                (FrameLayout) bindings[0],
                (RecyclerView) bindings[2]
        );
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
