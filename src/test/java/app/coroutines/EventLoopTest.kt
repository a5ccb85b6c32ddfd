/*
 * Checks that tasks queued with dispatchUnconfined run in FIFO order, even when the queue grows
 * while wrapped, and that an empty loop reports Long.MAX_VALUE.
 */
package app.coroutines

import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.coroutines.CoroutineContext

class EventLoopTest {
    private class Loop : EventLoop() {
        /**
         * Runs each block at once on the calling thread.
         */
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
    }

    private class Step(val ran: MutableList<Int>, val n: Int) : DispatchedTask<Unit>() {
        override fun run() {
            ran += n
        }
    }

    @Test
    fun unconfinedQueueGrowsAndRunsInOrder() {
        val loop = Loop()
        val ran = mutableListOf<Int>()
        // Three in and out first, so the ring has wrapped when it outgrows its 16 slots.
        (0 until 3).forEach { loop.dispatchUnconfined(Step(ran, it)) }
        repeat(3) { loop.processUnconfinedEvent() }
        (3 until 40).forEach { loop.dispatchUnconfined(Step(ran, it)) }
        // Drains the queue; a 0 result means more work may remain.
        while (loop.processNextEvent() == 0L) Unit

        assertEquals((0 until 40).toList(), ran)
        assertEquals(Long.MAX_VALUE, loop.processNextEvent())
    }
}
