/*
 * Named font whose string form is its label rather than its name.
 */
package font

class NamedFont(val name: String, val label: String) : NamedFamilyBase() {

    override fun toString(): String = label
}
