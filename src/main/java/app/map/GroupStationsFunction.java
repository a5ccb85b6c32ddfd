package app.map;

import app.coroutines.f_2;

import i2.j_2;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Turns a station list into one flat list assembled from groups formed with the given radius.
 */
public final class GroupStationsFunction implements Function {

    public final double radius;

    public GroupStationsFunction(double d) {
        this.radius = d;
    }

    @Override
    public final Object apply(Object obj) throws InterruptedException {
        List list = (List) obj;
        Intrinsics.checkNotNullExpressionValue(list, "sds");
        double d = this.radius;
        HashMap hashMap = new HashMap();
        // Fills hashMap with the station groups, blocking until done.
        f_2.e(null, new GroupStationsJob(list, hashMap, d, null), 1, null);
        Iterable values = hashMap.values();
        Intrinsics.checkNotNullExpressionValue(values, "groups.values");
        ArrayList arrayList = new ArrayList();
        // The output follows HashMap iteration order, so the order across groups is not defined.
        for (Iterable group : (Iterable<Iterable>) values) {
            j_2.B(arrayList, group);
        }
        return (List) arrayList;
    }
}
