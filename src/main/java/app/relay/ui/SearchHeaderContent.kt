/*
 * Lazy list header holding a search field bound to queryState. The field shows the current query
 * and writes each edit back through a cached QueryChangedHandler. Its Done keyboard action clears
 * focus through ClearFocusOnDismiss using the FocusManager passed in.
 */
package app.relay.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import l0.k5_2
import l0.l5_2
import l0.y4_2
import x.l1_2

class SearchHeaderContent(
    private val queryState: MutableState<String>,
    private val focusManager: FocusManager
): (LazyItemScope, Composer, Int) -> Unit {
    @OptIn(InternalComposeApi::class)
    override fun invoke(receiver: LazyItemScope, composer: Composer, changed: Int) {
        // Reading through the delegate during composition makes this header recompose whenever the
        // query changes.
        val queryValue by queryState
        // The text style comes from the composition local l5_2.a_5, cast to k5_2; the cast throws
        // if the provided value has another type.
        val textStyle = (composer.consume(l5_2.a_5) as k5_2).l
        // Done is both the IME action shown and the one handled, so pressing it clears focus
        // instead of leaving the cursor in the field.
        val keyboardActions = KeyboardActions(onDone = ClearFocusOnDismiss(focusManager))
        val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
        val modifier = l1_2.h(Modifier, 1.0f)
        // Remembered per query state
        val onValueChange = composer.cache(composer.changed(queryState)) {
            QueryChangedHandler(queryState)
        }
        y4_2.a(
            queryValue,
            onValueChange,
            modifier,
            false,
            false,
            textStyle,
            null,
            null,
            RelayComposables.searchIconLambda,
            null,
            false,
            null,
            keyboardOptions,
            keyboardActions,
            true,
            1,
            null,
            null,
            null,
            composer,
            100663680,
            221184,
            462552
        )
    }
}
