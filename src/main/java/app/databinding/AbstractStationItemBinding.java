/*
 * Abstract data binding for a station row. It exposes the row's views as public fields so
 * bindStation can set them directly, and holds the stationData variable that subclasses bind.
 * inflate uses the station_item layout, and DataBinderMapperImpl turns that layout into a
 * StationItemBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.k3.gasoline.R;
import com.k3.gasoline.models.StationData;

/**
 * Holds the views of a station row (station_item) and of the station header (station_header).
 */
public abstract class AbstractStationItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView address;
    @NonNull
    public final ImageView chainLogo;
    @NonNull
    public final TextView dist;
    @NonNull
    public final ImageView locationIcon;
    @NonNull
    public final TextView type;
    /**
     * Stays null until the variable is set through setVariable.
     */
    @Nullable
    protected StationData stationData;

    /**
     * The subclass finds the views and passes them in; localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    public AbstractStationItemBinding(Object bindingComponent, View root, int localFieldCount, TextView address, ImageView chainLogo, TextView dist, ImageView locationIcon, TextView type) {
        super(bindingComponent, root, localFieldCount);
        this.address = address;
        this.chainLogo = chainLogo;
        this.dist = dist;
        this.locationIcon = locationIcon;
        this.type = type;
    }

    @NonNull
    public static AbstractStationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns the StationItemBinding chosen by the mapper, typed here as this
        // abstract class.
        return DataBindingUtil.inflate(inflater, R.layout.station_item, root, attachToRoot);
    }
}
