// Stand-in for the obfuscated androidx.compose.ui.platform.y_2 =
// androidx.compose.ui.platform.AndroidCompositionLocals_androidKt: b_4 = LocalContext,
// f_3 = LocalView.
package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import androidx.compose.runtime.ProvidableCompositionLocal

object y_2 {
    @JvmField
    val b_4: ProvidableCompositionLocal<Context> = LocalContext

    @JvmField
    val f_3: ProvidableCompositionLocal<View> = LocalView
}
