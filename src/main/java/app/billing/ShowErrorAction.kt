package app.billing

import kotlin.jvm.internal.Lambda

class ShowErrorAction(
    val controller: j4.k_2,
    val message: String,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Every call forwards the same message fixed at construction, along with null and 6.
        j4.k_2.j(controller, message, null, 6)
    }
}
