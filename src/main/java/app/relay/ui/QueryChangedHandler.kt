/*
 * Text change callback that writes each new query string into the shared query state, replacing
 * the old value.
 */
package app.relay.ui

import androidx.compose.runtime.MutableState

class QueryChangedHandler(private val queryState: MutableState<String>): (String) -> Unit {
    override fun invoke(onQueryChanged: String) {
        queryState.value = onQueryChanged
    }
}
