package app.billing

/**
 * Zero-argument callback that forwards the fixed message to the manager each time it is invoked.
 */
class StatusUpdateAction(
    private val manager: j4.k_2,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        manager.j(message)
    }
}
