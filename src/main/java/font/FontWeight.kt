/*
 * Represents a font weight from 1 to 1000, ordered, compared and hashed by its numeric value, with
 * named constants for the standard steps from 100 to 700.
 */
package font

class FontWeight(val weight: Int) : Comparable<FontWeight> {

    companion object {

        val THIN = FontWeight(100)

        val EXTRA_LIGHT = FontWeight(200)

        val LIGHT = FontWeight(300)

        val NORMAL = FontWeight(400)

        val MEDIUM = FontWeight(500)

        val SEMI_BOLD = FontWeight(600)

        val BOLD = FontWeight(700)

        // aliases
        val LIGHT_ALIAS = LIGHT
        /**
         * The aliases are the same instances as the constants they point to.
         */
        val NORMAL_ALIAS = NORMAL
        val MEDIUM_ALIAS = MEDIUM
        val SEMI_BOLD_ALIAS = SEMI_BOLD

        /**
         * Lists the nine weights 100 to 900 in ascending order; 800 and 900 are created here and
         * have no named constants.
         */
        val ALL_WEIGHTS: List<FontWeight> = listOf(
            THIN,
            EXTRA_LIGHT,
            LIGHT_ALIAS,
            NORMAL_ALIAS,
            MEDIUM_ALIAS,
            SEMI_BOLD_ALIAS,
            BOLD,
            FontWeight(800),
            FontWeight(900)
        )
    }

    init {
        // Rejects out-of-range weights at construction; for example, FontWeight(0) throws
        // IllegalArgumentException.
        require(weight in 1..1000) { "Font weight can be in range [1, 1000]. Current value: $weight" }
    }

    override fun compareTo(other: FontWeight): Int {
        return this.weight.compareTo(other.weight)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false
        return weight == other.weight
    }

    override fun hashCode(): Int = weight

    override fun toString(): String = "FontWeight(weight=$weight)"

}
