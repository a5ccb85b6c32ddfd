// Stands in for kotlinx-coroutines' internal ArrayQueue (not public API), the ring buffer that
// EventLoop keeps its unconfined tasks in: EventLoop reads and writes its slots and indices itself.
package app.coroutines

/**
 * This stub has fields only; kotlinx-coroutines' ArrayQueue keeps them private behind addLast and
 * removeFirstOrNull.
 */
class ArrayQueue<T : Any> {
    /** The slots; the length stays a power of two. */
    @JvmField var elements: Array<Any?> = arrayOfNulls(16)
    /** Index of the first element. */
    @JvmField var head: Int = 0
    /** Index one past the last element. */
    @JvmField var tail: Int = 0
}
