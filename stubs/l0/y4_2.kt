// Stand-in for the obfuscated l0.y4_2 = androidx.compose.material3.OutlinedTextFieldKt
// (a = OutlinedTextField(String), its 19 Material3 1.0 parameters, with the compiled call's
// changed masks and defaults mask). Its source twin, the exempt-app search, is an
// OutlinedTextField.
package l0

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import n0.compose

object y4_2 {
    @JvmStatic
    fun a(
        value: String, onValueChange: (String) -> Unit, modifier: Modifier?, enabled: Boolean, readOnly: Boolean,
        textStyle: TextStyle?, label: u0.a_2?, placeholder: u0.a_2?, leadingIcon: u0.a_2?, trailingIcon: u0.a_2?,
        isError: Boolean, visualTransformation: VisualTransformation?, keyboardOptions: KeyboardOptions?,
        keyboardActions: KeyboardActions?, singleLine: Boolean, maxLines: Int, interactionSource: MutableInteractionSource?,
        shape: Shape?, colors: TextFieldColors?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = composer.compose {
        val oneLine = if (defaults and 0x4000 != 0) false else singleLine
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = if (defaults and 0x4 != 0) Modifier else modifier!!,
            enabled = if (defaults and 0x8 != 0) true else enabled,
            readOnly = if (defaults and 0x10 != 0) false else readOnly,
            textStyle = if (defaults and 0x20 != 0) LocalTextStyle.current else textStyle!!,
            label = if (defaults and 0x40 != 0) null else label?.content,
            placeholder = if (defaults and 0x80 != 0) null else placeholder?.content,
            leadingIcon = if (defaults and 0x100 != 0) null else leadingIcon?.content,
            trailingIcon = if (defaults and 0x200 != 0) null else trailingIcon?.content,
            isError = if (defaults and 0x400 != 0) false else isError,
            visualTransformation = if (defaults and 0x800 != 0) VisualTransformation.None else visualTransformation!!,
            keyboardOptions = if (defaults and 0x1000 != 0) KeyboardOptions.Default else keyboardOptions!!,
            keyboardActions = if (defaults and 0x2000 != 0) KeyboardActions.Default else keyboardActions!!,
            singleLine = oneLine,
            maxLines = if (defaults and 0x8000 != 0) (if (oneLine) 1 else Int.MAX_VALUE) else maxLines,
            interactionSource = if (defaults and 0x10000 != 0) null else interactionSource,
            shape = if (defaults and 0x20000 != 0) OutlinedTextFieldDefaults.shape else shape!!,
            colors = if (defaults and 0x40000 != 0) OutlinedTextFieldDefaults.colors() else colors!!,
        )
    }
}
