package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of the empty station list layout.
 */
public abstract class AbstractEmptyStationListBinding extends ViewDataBinding {

    /**
     * stationList is stored in the field StationList3.
     */
    public AbstractEmptyStationListBinding(Object obj, View root, int localFieldCount, FrameLayout noStationsFrame, TextView noStationsText, RecyclerView stationList) {
        super(obj, root, localFieldCount);
        this.noStationsFrame = noStationsFrame;
        this.noStationsText = noStationsText;
        this.StationList3 = stationList;
    }

    @NonNull
    public final FrameLayout noStationsFrame;
    @NonNull
    public final TextView noStationsText;
    @NonNull
    public final RecyclerView StationList3;

    public static final int defaultViewId;

    static {
        defaultViewId = 0;
    }
}
