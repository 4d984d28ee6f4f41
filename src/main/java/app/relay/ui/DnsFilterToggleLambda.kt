/*
 * Handles a Boolean toggle by storing the value in a shared boolean holder, turning the Fenretro
 * DNS filter on or off, and then saving the choice to PrefsStore in a coroutine on the given
 * scope.
 */
package app.relay.ui

import app.billing.PrefsStore
import fenretro.Fenretro
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DnsFilterToggleLambda(
    private val enabledRef: Ref.BooleanRef,
    private val scope: CoroutineScope,
    private val repository: PrefsStore
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        enabledRef.element = checked
        if (checked) {
            Fenretro.enableDNSFilter()
        } else {
            Fenretro.disableDNSFilter()
        }
        scope.launch {
            repository.saveDnsFiltering(checked)
        }
    }
}
