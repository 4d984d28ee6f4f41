/*
 * A DisposableEffectResult with an empty dispose, for effects needing no cleanup.
 */
package app.billing

import androidx.compose.runtime.DisposableEffectResult

internal class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
