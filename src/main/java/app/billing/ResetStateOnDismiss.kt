package app.billing

/**
 * Dismiss callback that sets the held state to false.
 */
class ResetStateOnDismiss(private val stateHolder: c1.i_2) : (d0.r0_2) -> Unit {
    override fun invoke(scope: d0.r0_2) {
        stateHolder.b(false)
    }
}
