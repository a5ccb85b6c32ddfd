/*
 * Channel-based flow whose producer is a stored suspend block. The ChannelFlow base calls create
 * to copy the flow with new context, capacity or overflow settings, and the copy keeps the same
 * block. When collected, collectTo runs the block against the producer scope, and toString shows
 * the block ahead of the base description.
 */
package coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.internal.ChannelFlow;

public class ChannelFlowBlock<T> extends ChannelFlow<T> {

    public final Function2<ProducerScope<? super T>, Continuation<? super Unit>, Object> block;

    public ChannelFlowBlock(Function2<? super ProducerScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.block = (Function2<ProducerScope<? super T>, Continuation<? super Unit>, Object>) (Function2) block;
    }

    @Override
    protected ChannelFlow<T> create(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        return new ChannelFlowBlock<>(block, context, capacity, onBufferOverflow);
    }

    @Override
    protected Object collectTo(ProducerScope<? super T> scope, Continuation<? super Unit> continuation) {
        // The block's return value goes back unchanged, including the suspension marker when the
        // block suspends.
        return block.invoke(scope, continuation);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("block[");
        builder.append(this.block);
        builder.append("] -> ");
        builder.append(super.toString());
        return builder.toString();
    }
}
