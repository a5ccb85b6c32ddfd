/*
 * Callback that runs when an Rx completion finishes, and does one of two jobs chosen by type. A
 * type of 0 hides the wait indicator on a map fragment. Any other type finalises an edit on a
 * station fragment: it stamps the station, refreshes the fragment, stores the data and confirms
 * with a toast.
 */
package app.map;

import android.widget.Toast;

import app.di.AdFragment;
import app.station2.StationFragment;
import app.store.StationStore;

import com.k3.gasoline.R;
import com.k3.gasoline.models.StationData;

import io.reactivex.functions.Action;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class SaveStationTask implements Action {

    public final int type;
    public final Object target;

    /**
     * target must be a MapFragment when type is 0 and a StationFragment otherwise, or the cast in
     * run throws ClassCastException.
     */
    public SaveStationTask(AdFragment fragment, int type) {
        this.type = type;
        this.target = fragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((MapFragment) this.target).setWaitVisible(false);
                return;
            default:
                StationFragment fragment = (StationFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                StationData stationData = fragment.mStationData;
                if (stationData != null) {
                    // The timestamp goes onto the same mStationData object that is re-read and
                    // saved below.
                    stationData.setLastChanged(new Date(System.currentTimeMillis()));
                    fragment.bindStationInfo();
                    fragment.updateMarker();
                    fragment.setEditMode(false);
                    fragment.updateFavorite();
                    StationStore store = StationStore.getInstance();
                    StationData savedData = fragment.mStationData;
                    if (savedData != null) {
                        // The station is saved only after the fragment has been refreshed and has
                        // left edit mode.
                        store.save(savedData);
                        Toast.makeText(fragment.getContext(), R.string.save_succeeded, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A missing mStationData ends in an exception about an uninitialized property.
                    Intrinsics.throwUninitializedPropertyAccessException("mStationData");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mStationData");
                throw null;
        }
    }
}
