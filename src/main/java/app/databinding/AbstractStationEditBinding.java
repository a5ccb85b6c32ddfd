/*
 * Base binding for the station edit screen, pairing an included fuel list binding with a floating
 * edit button; StationEditBinding supplies both from its mapped views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class AbstractStationEditBinding extends ViewDataBinding {

    /**
     * stationBase is an included child binding that subclasses register as local field 0.
     */
    public AbstractStationEditBinding(Object obj, View root, int localFieldCount, AbstractFuelListBinding stationBase, FloatingActionButton editButton) {
        super(obj, root, localFieldCount);
        this.stationBase = stationBase;
        this.editButton = editButton;
    }

    @NonNull
    public final AbstractFuelListBinding stationBase;

    @NonNull
    public final FloatingActionButton editButton;

    /**
     * Set to 0 in the static initializer and final afterwards.
     */
    public static final int defaultViewId;

    static {
        defaultViewId = 0;
    }
}
