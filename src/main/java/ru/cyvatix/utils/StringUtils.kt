/*
 * Computes edit distance by the two-row dynamic-programming method, with memory in proportion to
 * the second string's length.
 */
package ru.cyvatix.utils

object StringUtils {

    /**
     * Number of single-character insertions, deletions and substitutions that turn [first] into
     * [second]; case-sensitive.
     */
    @JvmStatic
    fun calculateLevenshteinDistance(first: String, second: String): Int {
        // Row 0 is the cost of building each prefix of second from nothing: 0, 1, 2 and so on.
        var previous = IntArray(second.length + 1) { it }
        var current = IntArray(second.length + 1)
        for (i in 1..first.length) {
            current[0] = i
            for (j in 1..second.length) {
                val substitution = previous[j - 1] + if (first[i - 1] == second[j - 1]) 0 else 1
                // Takes the cheapest of deletion, insertion or substitution, so for kitten and
                // sitting the final cell is 3.
                current[j] = minOf(previous[j] + 1, current[j - 1] + 1, substitution)
            }
            // After the swap, previous holds the row just filled. If first is empty the loop never
            // runs and the result is second's length.
            val swap = previous
            previous = current
            current = swap
        }
        return previous[second.length]
    }
}
