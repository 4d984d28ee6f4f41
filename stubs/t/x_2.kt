// Stand-in for the obfuscated t.x_2 = androidx.compose.animation.core.EasingKt. Its fields follow
// the declaration order (FastOutSlowInEasing, LinearOutSlowInEasing, ...), so b =
// LinearOutSlowInEasing.
package t

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearOutSlowInEasing

object x_2 {
    @JvmField
    val b: Easing = LinearOutSlowInEasing
}
