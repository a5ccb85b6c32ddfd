package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher

abstract class EventLoop : CoroutineDispatcher() {
    /**
     * Number of users of this event loop; unconfined users are counted in the upper 32 bits.
     */
    private var useCount = 0L
    private var hadConfinedUser = false
    private var unconfinedQueue: ArrayQueue<DispatchedTask<*>>? = null

    /**
     * Unconfined users count in the upper 32 bits, so one unconfined user adds 4294967296 and a
     * normal one adds 1.
     */
    fun delta(unconfined: Boolean): Long = if (unconfined) 1L shl 32 else 1L

    fun incrementUseCount(unconfined: Boolean = false) {
        useCount += delta(unconfined)
        if (!unconfined) hadConfinedUser = true
    }

    fun decrementUseCount(unconfined: Boolean = false) {
        useCount -= delta(unconfined)
        if (useCount > 0L) return
        // Shutdown happens only once a confined user has ever registered; loops used only
        // unconfined never shut down here.
        if (hadConfinedUser) shutdown()
    }

    /**
     * This is true when at least one unconfined user is counted, because the upper-32-bit unit
     * dominates any lower count.
     */
    fun isUnconfinedLoopActive(): Boolean = useCount >= delta(true)

    // Appends the task to the unconfined queue, doubling the backing array once it is full.
    fun dispatchUnconfined(task: DispatchedTask<*>) {
        val queue = unconfinedQueue ?: ArrayQueue<DispatchedTask<*>>().also { unconfinedQueue = it }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        // Index wrapping by masking requires the backing array length to stay a power of two;
        // doubling keeps that true.
        queue.tail = (elements.size - 1) and (tail + 1)
        val head = queue.head
        if (queue.tail == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            // Growing unrolls the ring: the head..end part goes first, then 0..head, so with size
            // 8 and head 3 the old five elements land at 0..4, and the tail becomes 8.
            elements.copyInto(grown, startIndex = head)
            elements.copyInto(grown, size - head, endIndex = head)
            queue.elements = grown
            queue.head = 0
            queue.tail = size
        }
    }

    // Runs the next queued unconfined task; returns false when the queue is missing or empty.
    fun processUnconfinedEvent(): Boolean {
        val queue = unconfinedQueue ?: return false
        val head = queue.head
        var task: DispatchedTask<*>? = null
        if (head != queue.tail) {
            val elements = queue.elements
            val element = elements[head]
            // The slot is cleared so the array holds no reference to a task that has already been
            // taken.
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
            task = element as DispatchedTask<*>
        }
        if (task == null) return false
        task.run()
        return true
    }

    open fun processNextEvent(): Long {
        // Long.MAX_VALUE signals nothing was run; 0 means a task ran and more may be waiting.
        if (!processUnconfinedEvent()) return Long.MAX_VALUE
        return 0L
    }

    open fun shutdown() { }
}
