package app.map;

import android.location.Location;

import com.k3.gasoline.models.Station;
import com.k3.gasoline.models.StationData;
import com.k3.gasoline.models.StationDataGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Sorts stations into the groups drawn as one pin each. The groups are kept per grid cell of a tenth
 * of the radius: a station joins the first group of its cell whose first station is closer than a
 * tenth of the radius, otherwise it starts a new group there.
 */
public final class GroupStationsJob extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final List<StationData> stations;
    /**
     * Filled in place: groups already present are joined and never cleared.
     */
    public final HashMap<String, List<StationDataGroup>> groups;
    public final double radius;

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        // Each invocation gets a fresh job with the same stations, groups and radius. The body
        // never suspends.
        return (Continuation<Unit>)(Continuation)new GroupStationsJob(this.stations, this.groups, this.radius, (Continuation)continuation);
    }

    @Override
    public Object invoke(final Object o, final Object o1) {
        return new GroupStationsJob(this.stations, this.groups, this.radius, (Continuation)o1).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // Example: radius 5000 m gives 500 m, and 500 / 111000 ≈ 0.0045 degrees per cell.
        final double distance = this.radius / 10.0;
        // Cells use about 111 km per degree, on both axes.
        final double cellDegrees = distance / 111000.0;
        final float[] results = new float[1];
        for (final StationData stationData : this.stations) {
            final Station station = stationData.getStation();
            // The key is "latIndex:lonIndex". floor keeps small negative and positive coordinates
            // out of one shared cell 0.
            final String cell = (long)Math.floor(station.getLatitude() / cellDegrees) + ":" + (long)Math.floor(station.getLongitude() / cellDegrees);
            List<StationDataGroup> cellGroups = this.groups.get(cell);
            if (cellGroups == null) {
                cellGroups = new ArrayList<>();
                this.groups.put(cell, cellGroups);
            }
            StationDataGroup joined = null;
            // Only groups in the station's own cell are compared, so close stations on either side
            // of a cell border stay apart.
            for (final StationDataGroup group : cellGroups) {
                final Station center = group.center();
                Location.distanceBetween(center.getLatitude(), center.getLongitude(), station.getLatitude(), station.getLongitude(), results);
                // results[0] is the distance in metres to the group's center() station, and it
                // must be strictly under a tenth of the radius.
                if (results[0] < distance) {
                    joined = group;
                    break;
                }
            }
            if (joined != null) {
                joined.add(stationData);
            }
            else {
                cellGroups.add(new StationDataGroup(stationData));
            }
        }
        return Unit.INSTANCE;
    }

    public GroupStationsJob(final List<StationData> stations, final HashMap<String, List<StationDataGroup>> groups, final double radius, final Continuation<? super GroupStationsJob> continuation) {
        super(2, (Continuation)continuation);
        this.stations = stations;
        this.groups = groups;
        this.radius = radius;
    }
}
