/*
 * Each run() launches a RelayChangedJob with the stored PrefsStore on the given scope and returns
 * without waiting for it.
 */
package app.relay.ui

import app.billing.PrefsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopeDataStoreRunnable(scope: CoroutineScope, @JvmField val dataStore: PrefsStore) : Runnable {
    @JvmField
    val scope: CoroutineScope = scope

    override fun run() {
        this.scope.launch { RelayChangedJob(dataStore).run() }
    }
}
