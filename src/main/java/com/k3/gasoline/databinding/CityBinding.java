/*
 * Data-binding class for the city layout with no bindable variables, so its binding work is only
 * bookkeeping of one dirty flag. The public constructor pulls two views out of the inflated
 * hierarchy through mapBindings, with viewIdMap placing the station list at index 1; the root
 * frame is read from index 0.
 */
package com.k3.gasoline.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.k3.gasoline.R;

/**
 * Binding for the city layout: the root frame and the station list; no variables.
 */
public class CityBinding extends ViewDataBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with all bits set, so the binding counts as pending until invalidateAll or
     * executeBindings overwrites it.
     */
    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.station_list, 1);
    }

    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final RecyclerView stationList;

    public CityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two is the number of view slots mapBindings fills: the root frame and the station list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private CityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootFrame = (FrameLayout) bindings[0];
        this.stationList = (RecyclerView) bindings[1];
        // Clears the root frame's tag after mapBindings has read it, then tags the root with this
        // binding so DataBindingUtil can find it later.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.city, root, attachToRoot);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single bit stands for everything, so hasPendingBindings reports true until the
            // next executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every variableId is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all there is to bind, since the layout has no expressions.
            dirtyFlags = 0;
        }
    }
}
