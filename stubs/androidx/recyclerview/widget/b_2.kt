// Stand-in for the obfuscated androidx.recyclerview.widget.b_2 (an R8-outlined piece of an
// inlined Row/Column/Layout; no RecyclerView API): h = the last Updater.set of the node update,
// then Composer.enableReusing, then the SkippableUpdater for the node's materialized modifier.
package androidx.recyclerview.widget

import androidx.compose.runtime.SkippableUpdater

object b_2 {
    @JvmStatic
    fun h(composer: n0.g_2, value: Any?, block: (Any?, Any?) -> Unit, updaterComposer: n0.g_2): SkippableUpdater<Any?> {
        a2.w_2.t(composer, value, block)
        updaterComposer.composer.enableReusing()
        return SkippableUpdater(updaterComposer.composer)
    }
}
