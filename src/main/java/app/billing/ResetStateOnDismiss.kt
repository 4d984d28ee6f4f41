package app.billing

/**
 * Keyboard action callback that clears focus without forcing it.
 */
class ResetStateOnDismiss(private val stateHolder: androidx.compose.ui.focus.FocusManager) : (androidx.compose.foundation.text.KeyboardActionScope) -> Unit {
    override fun invoke(scope: androidx.compose.foundation.text.KeyboardActionScope) {
        stateHolder.clearFocus(false)
    }
}
