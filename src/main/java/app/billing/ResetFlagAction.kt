package app.billing

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/**
 * Hides whatever visibleState controls; false is set, never null.
 */
internal class ResetFlagAction2(private val visibleState: MutableState<Boolean?>) : Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() {
        visibleState.value = false
    }
}
