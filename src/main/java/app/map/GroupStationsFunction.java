/*
 * Groups stations within a radius by running GroupStationsJob to completion on the calling thread,
 * then flattens the resulting map into one list. The caller blocks for the whole job, and the map
 * exists only for the duration of one apply call.
 */
package app.map;

import kotlinx.coroutines.BuildersKt;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import com.k3.gasoline.models.StationData;
import com.k3.gasoline.models.StationDataGroup;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GroupStationsFunction implements Function<List<StationData>, List<StationDataGroup>> {

    public final double radius;

    public GroupStationsFunction(double radius) {
        this.radius = radius;
    }

    @Override
    public final List<StationDataGroup> apply(List<StationData> stations) throws InterruptedException {
        Intrinsics.checkNotNullExpressionValue(stations, "sds");
        HashMap hashMap = new HashMap();
        // Fills hashMap with the station groups, blocking until done.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new GroupStationsJob(stations, hashMap, radius, null));
        Iterable values = hashMap.values();
        Intrinsics.checkNotNullExpressionValue(values, "groups.values");
        ArrayList arrayList = new ArrayList();
        // Each map value is itself iterable and all its elements are appended in turn. The result
        // order follows HashMap iteration, so it is unspecified.
        for (Iterable group : (Iterable<Iterable>) values) {
            CollectionsKt.addAll(arrayList, group);
        }
        return (List) arrayList;
    }
}
