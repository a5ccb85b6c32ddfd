/*
 * Concrete binding for the main navigation layout. The views are mapped into five slots and cast
 * into the base fields. No variables or observable fields are bound, so the dirty flag only says a
 * rebind was requested and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.k3.gasoline.R;

public class MainNavigationBinding extends AbstractMainNavigationBinding {

    /**
     * Ids map to slots 1 to 4; slot 0 is the root frame, found through its tag rather than an id.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.wait, 1);
        viewIdMap.put(R.id.ad_frame, 2);
        viewIdMap.put(R.id.main_frame, 3);
        viewIdMap.put(R.id.bottom_navigation, 4);
    }

    public MainNavigationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private MainNavigationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor: slot 2 is the ad frame, 4 the bottom
        // navigation, 0 the root frame, 3 the main frame and 1 the wait view.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[2],
                (BottomNavigationView) bindings[4],
                (FrameLayout) bindings[0],
                (FrameLayout) bindings[3],
                (View) bindings[1]
        );
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit in use; it stays set until executeBindings runs, and
            // hasPendingBindings reports it until then.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
