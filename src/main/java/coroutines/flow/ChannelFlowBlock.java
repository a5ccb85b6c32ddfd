package coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Keeps the producer block next to the context, capacity and overflow policy handed to the
 * superclass.
 */
public class ChannelFlowBlock<T> extends f3.c_2<T> {

    public final Function2<d3.p_2<? super T>, Continuation<? super Unit>, Object> block;

    public ChannelFlowBlock(Function2<? super d3.p_2<? super T>, ? super Continuation<? super Unit>, ? extends Object> block, k2.f_2 context, int capacity, d3.e_2 onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        // The double cast only adjusts generic wildcards; it is the same object.
        this.block = (Function2<d3.p_2<? super T>, Continuation<? super Unit>, Object>) (Function2) block;
    }

    @Override
    public String toString() {
        // Renders as "block[<block>] -> " followed by the superclass text.
        StringBuilder builder = androidx.activity.c_2.a("block[");
        builder.append(this.block);
        builder.append("] -> ");
        builder.append(super.toString());
        return builder.toString();
    }
}
