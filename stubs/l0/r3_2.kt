// Stand-in for the obfuscated l0.r3_2 = androidx.compose.material3.ProgressIndicatorKt
// (a = CircularProgressIndicator(progress: Float), arguments in the compiled call's order:
// progress, stroke width, changed mask, defaults mask, colour, composer, modifier). Its track and
// stroke cap are those Material3 gives that call.
@file:Suppress("DEPRECATION")

package l0

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import n0.compose

object r3_2 {
    @JvmStatic
    fun a(progress: Float, strokeWidth: Float, changed: Int, defaults: Int, color: e1.p, composer: n0.g_2, modifier: Modifier?) =
        composer.composer.compose {
            CircularProgressIndicator(
                progress = progress,
                modifier = if (defaults and 0x2 != 0) Modifier else modifier!!,
                color = if (defaults and 0x4 != 0) ProgressIndicatorDefaults.circularColor else color.color,
                strokeWidth = if (defaults and 0x8 != 0) ProgressIndicatorDefaults.CircularStrokeWidth else strokeWidth.dp,
                trackColor = ProgressIndicatorDefaults.circularTrackColor,
                strokeCap = ProgressIndicatorDefaults.CircularDeterminateStrokeCap,
            )
        }
}
