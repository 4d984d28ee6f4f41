/*
 * A function object that sets the wrapped boolean state to true.
 */
package app.billing

class SetTrueLambda(
    @JvmField val activityManager: androidx.compose.runtime.MutableState<Boolean>
): () -> Unit {
    override operator fun invoke() {
        activityManager.value = true
    }
}
