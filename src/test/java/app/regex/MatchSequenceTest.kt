package app.regex

import org.junit.Assert.assertEquals
import org.junit.Test

class MatchSequenceTest {
    /**
     * The matcher returns the index and length of the next comma, or null when there is none.
     */
    private fun commas(input: String, limit: Int = 0) = MatchSequence(input, 0, limit) { text, from ->
        text.indexOf(',', from).takeIf { it >= 0 }?.let { it to 1 }
    }.toList()

    @Test
    fun rangesLieBetweenTheMatches() {
        // The ranges are inclusive. 2..1 is the empty piece between the two commas.
        assertEquals(listOf(0..0, 2..1, 3..4), commas("a,,bc"))
        // The last range allowed by the limit runs to the end.
        assertEquals(listOf(0..0, 2..4), commas("a,,bc", limit = 2))
        // Empty matches move the search on by one: "", "a", "b", "".
        val empty = MatchSequence("ab", 0, 0) { text, from -> if (from <= text.length) from to 0 else null }
        assertEquals(listOf(0..-1, 0..0, 1..1, 2..1), empty.toList())
    }
}
