// Stand-in for the obfuscated d0.e_2 (an R8-outlined piece of an inlined Row/Column/Layout):
// d = Composer.disableReusing, the four Updater.set calls of the node update (measure policy,
// density, layout direction, view configuration), Composer.enableReusing, then the
// SkippableUpdater for the node's materialized modifier.
package d0

import androidx.compose.runtime.SkippableUpdater

object e_2 {
    @JvmStatic
    fun d(
        composer: n0.g_2,
        composer1: n0.g_2, value1: Any?, block1: (Any?, Any?) -> Unit,
        composer2: n0.g_2, value2: Any?, block2: (Any?, Any?) -> Unit,
        composer3: n0.g_2, value3: Any?, block3: (Any?, Any?) -> Unit,
        composer4: n0.g_2, value4: Any?, block4: (Any?, Any?) -> Unit,
        updaterComposer: n0.g_2,
    ): SkippableUpdater<Any?> {
        composer.v()
        a2.w_2.t(composer1, value1, block1)
        a2.w_2.t(composer2, value2, block2)
        a2.w_2.t(composer3, value3, block3)
        a2.w_2.t(composer4, value4, block4)
        updaterComposer.composer.enableReusing()
        return SkippableUpdater(updaterComposer.composer)
    }
}
