package app.billing

/**
 * Writes the new value into the held state, triggering recomposition.
 */
class SetStateValue(private val valueState: n0.j1_2<g2.w_2>) : (g2.w_2) -> Unit {
    override fun invoke(newValue: g2.w_2) {
        valueState.value = newValue
    }
}
