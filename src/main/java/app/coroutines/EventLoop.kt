package app.coroutines

import app.coroutines.ArrayQueue as a_2
import app.coroutines.DispatchedTask as h0_2
import kotlinx.coroutines.CoroutineDispatcher as b0

abstract class EventLoop : b0() {
    /**
     * Number of users of this event loop; unconfined users are counted in the upper 32 bits.
     */
    private var useCount = 0L
    private var f = false
    private var unconfinedQueue: a_2<h0_2<*>>? = null

    /**
     * Unconfined users count in the upper 32 bits, so one unconfined user adds 4294967296 and a
     * normal one adds 1.
     */
    fun N(unconfined: Boolean): Long = if (unconfined) 1L shl 32 else 1L

    fun incrementUseCount(unconfined: Boolean = false) {
        useCount += N(unconfined)
        if (!unconfined) f = true
    }

    fun decrementUseCount(unconfined: Boolean = false) {
        useCount -= N(unconfined)
        if (useCount > 0L) return
        // Shutdown happens only once a confined user has ever registered; loops used only
        // unconfined never shut down here.
        if (f) shutdown()
    }

    /**
     * This is true when at least one unconfined user is counted, because the upper-32-bit unit
     * dominates any lower count.
     */
    fun Q(): Boolean = useCount >= N(true)

    // Appends the task to the unconfined queue, doubling the backing array once it is full.
    fun O(task: h0_2<*>) {
        val queue = unconfinedQueue ?: a_2<h0_2<*>>().also { unconfinedQueue = it }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        // Index wrapping by masking requires the backing array length to stay a power of two;
        // doubling keeps that true.
        queue.c = (elements.size - 1) and (tail + 1)
        val head = queue.b
        if (queue.c == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            // Growing unrolls the ring: the head..end part goes first, then 0..head, so with size
            // 8 and head 3 the old five elements land at 0..4, and the tail becomes 8.
            elements.copyInto(grown, startIndex = head)
            elements.copyInto(grown, size - head, endIndex = head)
            queue.a = grown
            queue.b = 0
            queue.c = size
        }
    }

    // Runs the next queued unconfined task; returns false when the queue is missing or empty.
    fun S(): Boolean {
        val queue = unconfinedQueue ?: return false
        val head = queue.b
        var task: h0_2<*>? = null
        if (head != queue.c) {
            val elements = queue.a
            val element = elements[head]
            // The slot is cleared so the array holds no reference to a task that has already been
            // taken.
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
            task = element as h0_2<*>
        }
        if (task == null) return false
        task.run()
        return true
    }

    open fun R(): Long {
        // Long.MAX_VALUE signals nothing was run; 0 means a task ran and more may be waiting.
        if (!S()) return Long.MAX_VALUE
        return 0L
    }

    open fun shutdown() { }
}
