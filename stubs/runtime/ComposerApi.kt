// Stand-in for androidx.compose.runtime.Composer (renamed wrapper name runtime.ComposerApi):
// wraps the real Composer and hands each called member on to it.
package runtime

import androidx.compose.runtime.Composer

class ComposerApi(val composer: Composer) {
    fun isSkipping(): Boolean = composer.skipping

    fun skipToGroupEnd() = composer.skipToGroupEnd()
}
