/*
 * One-method interface whose suspending collect takes the target collector and a continuation.
 */
package coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FlowCollectable<T> {

    Object collect(FlowCollector<? super T> flowCollector, Continuation<? super Unit> continuation);
}
