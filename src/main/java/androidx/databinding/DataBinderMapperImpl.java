/*
 * Maps layout ids to binding objects, and layout root tags back to layout ids, so data binding can
 * build the right binding for an inflated view. getLayoutId turns a root tag such as
 * "layout/city_0" into a layout id. getDataBinder turns that id plus the root view into a binding;
 * for station_base it reads the root tag again to choose between two bindings. convertBrIdToString
 * names the variable ids, where 1 is the stationData variable that bindStation sets.
 */
package androidx.databinding;

import android.view.View;

import app.databinding.AdStationBinding;
import app.databinding.EmptyStationListBinding;
import app.databinding.FuelListBinding;
import app.databinding.FuelListWithHeaderBinding;
import app.databinding.MainNavigationBinding;
import app.databinding.StationEditBinding;
import app.databinding.StationItemBinding;

import com.k3.gasoline.R;
import com.k3.gasoline.databinding.CityBinding;

/**
 * The mapper the data binding compiler generates (DataBindingUtil loads it by this name): each
 * binding layout id to its binding class. station_base has two variants, told apart by the root
 * tag that its layout folder gives it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.main) {
            return new MainNavigationBinding(component, view);
        }
        if (layoutId == R.layout.city) {
            return new CityBinding(component, view);
        }
        if (layoutId == R.layout.empty_station_list) {
            return new EmptyStationListBinding(component, view);
        }
        if (layoutId == R.layout.ad_station) {
            return new AdStationBinding(component, view);
        }
        // station_item and station_header share one binding class, so either layout id builds a
        // StationItemBinding.
        if (layoutId == R.layout.station_item || layoutId == R.layout.station_header) {
            return new StationItemBinding(component, view);
        }
        if (layoutId == R.layout.station_edit) {
            return new StationEditBinding(component, view);
        }
        if (layoutId == R.layout.station_base) {
            // The landscape folder's root tag selects FuelListWithHeaderBinding. Any other tag,
            // including a null tag (equals on the literal gives false), falls through to
            // FuelListBinding.
            if ("layout-land/station_base_0".equals(view.getTag())) {
                return new FuelListWithHeaderBinding(component, view);
            }
            return new FuelListBinding(component, view);
        }
        // Layout ids not matched above get no binding from this mapper.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Every call with several root views returns null, whatever the layout id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A view without a tag gets 0, the same as an unknown tag, so callers check one not-found
        // value.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/main_0":
                return R.layout.main;
            case "layout/city_0":
                return R.layout.city;
            case "layout/ad_station_0":
                return R.layout.ad_station;
            case "layout/station_item_0":
                return R.layout.station_item;
            case "layout/station_header_0":
                return R.layout.station_header;
            case "layout/station_edit_0":
                return R.layout.station_edit;
            // Both station_base tags map to one id; getDataBinder later splits them by the tag.
            case "layout/station_base_0":
            case "layout-land/station_base_0":
                return R.layout.station_base;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Id 0 is the catch-all "_all" and id 1 is the variable set by setVariable(1, ...) in
        // bindStation; any other id has no name and gives null.
        switch (id) {
            case 0:
                return "_all";
            case 1:
                return "stationData";
            default:
                return null;
        }
    }
}
