/*
 * Base binding for the empty station list layout, holding its frame, its message text and its
 * station RecyclerView, with a static factory that inflates the layout through the data binding
 * library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.k3.gasoline.R;

public abstract class AbstractEmptyStationListBinding extends ViewDataBinding {

    public AbstractEmptyStationListBinding(Object obj, View root, int localFieldCount, FrameLayout noStationsFrame, TextView noStationsText, RecyclerView stationList) {
        super(obj, root, localFieldCount);
        this.noStationsFrame = noStationsFrame;
        this.noStationsText = noStationsText;
        this.stationList = stationList;
    }

    @NonNull
    public final FrameLayout noStationsFrame;
    @NonNull
    public final TextView noStationsText;
    @NonNull
    public final RecyclerView stationList;

    /**
     * Set to 0 in the static initializer and final afterwards.
     */
    public static final int defaultViewId;

    static {
        defaultViewId = 0;
    }

    /**
     * Inflates R.layout.empty_station_list and returns the binding created for it; root may be
     * null, and attachToRoot decides whether the new view is added to root.
     */
    @NonNull
    public static AbstractEmptyStationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.empty_station_list, root, attachToRoot);
    }
}
