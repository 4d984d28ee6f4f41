/*
 * Keyboard action callback that clears focus through the given FocusManager, without forcing it,
 * each time the action fires.
 */
package app.relay.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class ClearFocusOnDismiss(private val focusManager: FocusManager): (KeyboardActionScope) -> Unit {
    override fun invoke(receiver: KeyboardActionScope) {
        focusManager.clearFocus(false)
    }
}
