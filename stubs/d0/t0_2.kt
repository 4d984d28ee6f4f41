// Stand-in for the obfuscated d0.t0_2 (an R8-outlined constructor call):
// a() = KeyboardOptions(imeAction = ImeAction.Done), the options its source twin (the exempt-app
// search field, whose keyboard action is onDone) gives.
package d0

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction

object t0_2 {
    @JvmStatic
    fun a(): KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
}
