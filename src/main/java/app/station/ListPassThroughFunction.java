/*
 * Returns its input station list unchanged, as an RxJava function for steps such as
 * flatMapIterable. The kind set at construction only decides whether a null check runs first. The
 * three shared instances hold kinds 0, 1 and 2.
 */
package app.station;

import com.k3.gasoline.models.StationData;

import java.util.List;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class ListPassThroughFunction implements Function<List<StationData>, List<StationData>> {

    public static final ListPassThroughFunction identity = new ListPassThroughFunction(0);
    public static final ListPassThroughFunction validatedStations = new ListPassThroughFunction(1);
    public static final ListPassThroughFunction validatedStationsDefault = new ListPassThroughFunction(2);

    public final int kind;

    public ListPassThroughFunction() {
        this(0);
    }

    public ListPassThroughFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final List<StationData> apply(List<StationData> stationData) {

        switch(this.kind){

            // Kind 0 returns the list with no check at all.
            case 0:
                return (List)stationData;
            case 1:
            // Kind 1, kind 2 and any other value share this branch. A null list makes
            // checkNotNullParameter throw; a non-null list is returned as is.
            default:

                List<StationData> list = (List)stationData;
                Intrinsics.checkNotNullParameter(list, "stationData");
                return list;
        }
    }

}
