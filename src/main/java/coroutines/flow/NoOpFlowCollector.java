/*
 * Collector that accepts no value: every emit call throws a NullPointerException through throw
 * null.
 */
package coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoOpFlowCollector implements FlowCollector<Object> {

    @Override
    public Object emit(Object obj, Continuation<? super Unit> continuation) {
        throw null;
    }
}
