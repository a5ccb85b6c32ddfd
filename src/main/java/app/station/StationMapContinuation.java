/*
 * Holds the suspended state of StationMap.collectStationsInArea between its suspension points.
 * This includes the spilled locals (cell counts and indexes, the last location, stations and fuel
 * prices) and the resume label in labelBits. On resume, invokeSuspend stores the result and calls
 * collectStationsInArea again with this continuation.
 */
package app.station;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.k3.gasoline.service.StationMap", f = "StationMap.kt", l = {118}, m = "getStationLists")
public final class StationMapContinuation extends ContinuationImpl {
    public int count;
    public int index;
    public int labelBits;
    public int latCell;

    public Object lastLocation;
    public Object lastStations;
    public Object lastFuelPrices;
    public int lonCell;
    public int size;

    public int latIndex;
    public int lonIndex;

    public Object result;
    public final StationMap outsideThis;

    public StationMapContinuation(StationMap stationMap, Continuation<? super StationMapContinuation> continuation) {
        super((Continuation) continuation);
        this.outsideThis = stationMap;
    }

    @Override
    public final Object invokeSuspend( Object result) {
        this.result = result;
        // Setting the sign bit of labelBits is the usual Kotlin coroutine flag that marks this
        // call as a resume rather than a fresh call.
        this.labelBits |= Integer.MIN_VALUE;
        return this.outsideThis.collectStationsInArea(null, 0.0d, this);
    }
}
