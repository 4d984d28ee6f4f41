/*
 * Generic callback that sets the given Boolean state to false on each call.
 */
package app.relay.ui

import androidx.compose.runtime.MutableState

class SetBooleanFalseAction(private val state: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
