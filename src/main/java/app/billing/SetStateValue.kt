/*
 * Text field change callback that replaces the held state's TextFieldValue with each new value it
 * receives.
 */
package app.billing

class SetStateValue(private val valueState: androidx.compose.runtime.MutableState<androidx.compose.ui.text.input.TextFieldValue>) : (androidx.compose.ui.text.input.TextFieldValue) -> Unit {
    override fun invoke(newValue: androidx.compose.ui.text.input.TextFieldValue) {
        valueState.value = newValue
    }
}
