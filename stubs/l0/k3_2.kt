// Stand-in for the obfuscated l0.k3_2 = androidx.compose.material3.ProgressIndicatorDefaults
// (b = ProgressAnimationSpec).
package l0

import androidx.compose.animation.core.SpringSpec
import androidx.compose.material3.ProgressIndicatorDefaults

object k3_2 {
    @JvmField
    val b: SpringSpec<Float> = ProgressIndicatorDefaults.ProgressAnimationSpec
}
