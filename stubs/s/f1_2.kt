// Stand-in for the obfuscated s.f1_2 = androidx.compose.animation.SingleValueAnimationKt
// (a = animateColorAsState).
package s

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import e1.p
import n0.compose

object f1_2 {
    @JvmStatic
    fun a(targetValue: p, animationSpec: AnimationSpec<Color>, composer: n0.g_2, changed: Int): State<p> {
        val color = composer.composer.compose { animateColorAsState(targetValue.color, animationSpec) }
        return object : State<p> {
            override val value: p get() = p(color.value.value.toLong())
        }
    }
}
