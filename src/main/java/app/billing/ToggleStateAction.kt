/*
 * Flips the shared Boolean state each time it is invoked.
 */
package app.billing

import androidx.compose.runtime.MutableState

class ToggleStateAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
