// Stand-in for the obfuscated t.e_2 = androidx.compose.animation.core.AnimateAsStateKt
// (b = animateFloatAsState).
package t

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.State
import n0.compose

object e_2 {
    /**
     * The changed mask is ignored, and animateFloatAsState's other parameters take their defaults.
     */
    @JvmStatic
    fun b(targetValue: Float, animationSpec: AnimationSpec<Float>, composer: n0.g_2, changed: Int): State<Float> =
        composer.composer.compose { animateFloatAsState(targetValue, animationSpec) }
}
