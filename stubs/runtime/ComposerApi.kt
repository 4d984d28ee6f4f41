// Stand-in for androidx.compose.runtime.Composer (renamed wrapper name runtime.ComposerApi):
// the n0.g_2 wrapper of the real Composer under the renamed member names.
package runtime

import androidx.compose.runtime.Composer

class ComposerApi(composer: Composer) : n0.g_2(composer) {
    fun isSkipping(): Boolean = u()

    fun skipToGroupEnd() = x()
}
