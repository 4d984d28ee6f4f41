/*
 * Menu item click handler that closes the menu and then, in a coroutine, stores the chosen relay
 * name in the data store and passes it to setRelayChoice.
 */
package app.relay.ui

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import app.billing.PrefsStore
import app.billing.SaveRelayChoiceCoroutine
import app.billing.dataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RelayChoiceClickAction(
    private val scope: CoroutineScope,
    private val menuExpanded: MutableState<Boolean>,
    private val relayName: String,
    private val manager: PrefsStore,
    private val context: Context
): () -> Unit {
    override fun invoke() {
        // The menu closes at once, before the launched coroutine starts its data store write.
        menuExpanded.value = false
        scope.launch {
            Log.d("ChangeNetworkSettingsCard", "Setting relay choice to $relayName")
            // The write finishes before setRelayChoice runs, so the choice is already saved when
            // setRelayChoice is called.
            manager.context.dataStore.edit { SaveRelayChoiceCoroutine(relayName)(it) }
            setRelayChoice(context, relayName)
        }
    }
}
