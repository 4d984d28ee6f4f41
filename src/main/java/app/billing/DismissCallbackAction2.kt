package app.billing

class DismissCallbackAction2(private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke(): Unit {
        // Always reports false to the callback when dismissed.
        callback(false)
    }
}
