/*
 * Toggle callback that launches a MobileDataOnlyCoroutine in the given scope for each new value,
 * returning without waiting for the save.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MobileDataToggleHandler(
    private val scope: CoroutineScope,
    private val owner: PrefsStore
) : (Boolean) -> Unit {
    override fun invoke(mobileDataOnly: Boolean) {
        scope.launch {
            MobileDataOnlyCoroutine(owner, mobileDataOnly).run()
        }
    }
}
