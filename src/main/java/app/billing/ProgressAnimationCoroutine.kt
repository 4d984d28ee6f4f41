/*
 * After five seconds, raises progress each second by 0.003 divided by progress (0.3 gains 0.01)
 * until the status leaves ID_CHANGING or progress reaches 0.95.
 */
package app.billing

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

suspend fun progressAnimationCoroutine(idStatus: State<String>, progress: MutableState<Float>) {
    delay(5000)
    while (idStatus.value == "ID_CHANGING" && progress.value < 0.95f) {
        delay(1000)
        // steps shrink as the progress grows
        progress.value += 0.003f / progress.value
    }
}
