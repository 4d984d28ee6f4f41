/*
 * Callback that sets the shared visibleState to false, replacing any earlier value, including
 * null.
 */
package app.billing

import androidx.compose.runtime.MutableState

internal class ResetFlagAction(private val visibleState: MutableState<Boolean?>) : () -> Unit {
    override operator fun invoke() {
        visibleState.value = false
    }
}
