/*
 * Inline Int wrapper for a filter mode; toString names codes 0 to 3 and gives "Invalid" otherwise.
 */
package font

@JvmInline
value class FilterMode(val value: Int) {

    companion object {

        fun nameOf(value: Int): String = when (value) {
            0 -> "None"
            1 -> "All"
            2 -> "Weight"
            3 -> "Style"
            else -> "Invalid"
        }
    }

    override fun toString(): String = nameOf(value)
}
