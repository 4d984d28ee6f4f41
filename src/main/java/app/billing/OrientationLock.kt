/*
 * Used as a DisposableEffect result: on disposal it sets the activity's requested orientation back
 * to the stored value.
 */
package app.billing

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult

class OrientationLock(
    val activity: Activity,
    val orientation: Int,
) : DisposableEffectResult {
    override fun dispose() {
        activity.requestedOrientation = orientation
    }
}
