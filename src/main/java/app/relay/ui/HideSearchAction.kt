/*
 * Callback that hides the search UI by setting its Boolean state to false.
 */
package app.relay.ui

import androidx.compose.runtime.MutableState

class HideSearchAction(private val state: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
