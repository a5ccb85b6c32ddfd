package app.regex

/**
 * A sequence that returns the ranges of the input sequence that lie between
 * the delimiters found by [search].
 *
 * The sequence is lazy: the actual matching is done while requesting the next value of the sequence.
 *
 * @param input The character sequence that is searched for delimiters.
 */
internal class MatchSequence(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val search: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {

    /**
     * Each range is computed once, on the first hasNext or next call after the previous value was
     * taken.
     */
    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        private var nextState: Int = -1    // -1 for unknown, 0 for done, 1 for continue
        private var nextRange: IntRange? = null
        private var counter = 0
        // Clamped so a negative or oversized start never indexes outside the input.
        private var nextIndex = startIndex.coerceIn(0, input.length)
        private var searchIndex: Int? = nextIndex

        private fun computeNext() {
             searchIndex?.takeIf{it >= 0}?.let{ searchIndex ->
                if (limit > 0 && ++counter >= limit || searchIndex > input.length) {
                    nextRange = nextIndex..input.lastIndex
                    this.searchIndex = null
                }
                else search(input, searchIndex)?.let { (start, length) ->
                    nextRange = nextIndex until start
                    nextIndex = start + length
                    // A zero-length match moves the search on by one, so it cannot match the same
                    // spot forever.
                    this.searchIndex = nextIndex + if (length == 0) 1 else 0
                } ?: run {
                    nextRange = nextIndex..input.lastIndex
                    this.searchIndex = null
                }
                nextState = 1
             } ?: run {
                nextState = 0
                nextRange = null
             }
        }

        override fun next(): IntRange {
            if (nextState == -1)
                computeNext()

            if (nextState == 0)
                throw NoSuchElementException()

            val result = nextRange as IntRange
            // Drop the reference to the yielded range
            nextRange = null
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                computeNext()
            return nextState == 1
        }
    }
}
