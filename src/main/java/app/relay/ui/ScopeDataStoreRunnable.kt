package app.relay.ui

import aa.e0_2
import androidx.lifecycle.d1_2
import app.billing.PrefsStore
import kotlinx.coroutines.internal.d_2

/**
 * Runnable that starts RelayChangedJob in the given scope each time it runs, using the stored
 * dataStore.
 */
class ScopeDataStoreRunnable(scope: d_2, @JvmField val dataStore: PrefsStore) : Runnable {
    @JvmField
    val scope: e0_2 = scope

    override fun run() {
        // The trailing 3 marks the second and third arguments as defaults, so the passed null and
        // 0 are not used as values.
        d1_2.n0(this.scope, null, 0, { RelayChangedJob(this.dataStore).run() }, 3)
    }
}
