/*
 * Callback that closes a menu by setting its expanded state to false.
 */
package app.relay.ui

import androidx.compose.runtime.MutableState

class DismissMenuAction(private val state: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
