/*
 * BaseFlow subclass that only stores a suspend block taking a collector and a continuation; the
 * cast widens the block's wildcard type.
 */
package coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class BuilderFlow<T> extends BaseFlow<T> {

    public final Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

    public BuilderFlow(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        this.block = (Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object>) (Function2) block;
    }
}
