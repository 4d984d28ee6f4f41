/*
 * Generic callback that sets the given Boolean state to true on each call.
 */
package app.relay.ui

import androidx.compose.runtime.MutableState

class SetBooleanTrueAction(private val state: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
