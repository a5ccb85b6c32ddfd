/*
 * Receiving end of a flow: emit takes one value and a continuation for suspension.
 */
package coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FlowCollector<T> {

    Object emit(T t, Continuation<? super Unit> continuation);
}
