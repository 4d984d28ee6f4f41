/*
 * Toggle callback for one app in the relay split list. It computes the new exempt set from the
 * splitApps snapshot it was built with and hands that set to RelayService at once. It then saves
 * the set to the data store and shows the toast message inside a launched coroutine.
 */
package app.relay.ui

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.datastore.preferences.core.edit
import app.billing.PrefsStore
import app.billing.SaveRelayExemptApps
import app.billing.dataStore
import com.fenretro.pgpp.relay.RelayService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SplitToggleHandler(
    private val relayName: String,
    private val splitApps: Set<String>,
    private val scope: CoroutineScope,
    private val manager: PrefsStore,
    private val context: Context,
    private val message: String
): (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        // Example: with splitApps {a, b}, checking c gives {c, a, b} and unchecking a gives {b}.
        // Adding a name already present, or removing one that is absent, leaves the set as it was.
        val updatedRelayExemptApps = if (isChecked) {
            (setOf(relayName) + splitApps).also {
                scope.launch {
                    Log.d("RelaySplitSettings", "Adding $relayName to relay split")
                    manager.context.dataStore.edit(SaveRelayExemptApps(it))
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
            }
        } else {
            (splitApps - relayName).also {
                scope.launch {
                    Log.d("RelaySplitSettings", "Removing $relayName from relay split")
                    // On removal the toast is shown before the write; on addition it follows the
                    // write.
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    manager.context.dataStore.edit(SaveRelayExemptApps(it))
                }
            }
        }
        // This assignment runs synchronously, before either launched write completes, so
        // RelayService holds the new set before it is stored.
        RelayService.splitApps = updatedRelayExemptApps
    }
}
