/*
 * Describes a selectable option identified by a key, with a scale factor.
 */
package font

interface Choice {
    fun isSelected(): Boolean
    fun getKey(): String
    fun getScale(): Float
}
