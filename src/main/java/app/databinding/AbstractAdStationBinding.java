/*
 * Base binding for a layout with an ad frame, an outer root frame and a station RecyclerView; a
 * subclass maps the views and passes them in, and they stay fixed as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractAdStationBinding extends ViewDataBinding {
    /**
     * Set to 0 by the static initializer and never changed afterwards.
     */
    public static final int defaultViewId;
    @NonNull
    public final FrameLayout adFrame;
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final RecyclerView stationList;


    public AbstractAdStationBinding(Object obj, View root, int localFieldCount, FrameLayout adFrame, FrameLayout rootFrame, RecyclerView stationList) {
        super(obj, root, localFieldCount);
        this.adFrame = adFrame;
        this.rootFrame = rootFrame;
        this.stationList = stationList;
    }

    static {
        defaultViewId = 0;
    }

}
