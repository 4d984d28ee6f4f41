/*
 * Suspending job that records the VPN checked state as false through PrefsStore.
 */
package app.relay.ui

import app.billing.PrefsStore

class RelayChangedJob(private val manager: PrefsStore) {
    suspend fun run() {
        manager.saveVpnCheckedState(false)
    }
}
