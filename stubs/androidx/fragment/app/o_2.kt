// Stand-in for the obfuscated androidx.fragment.app.o_2 (an R8-outlined piece of an inlined
// Row/Column/Layout; no Fragment API): g runs the node's skippable update (the materializer),
// then opens the node-content group (2058660585) and the content lambda's group.
package androidx.fragment.app

import androidx.compose.runtime.SkippableUpdater

object o_2 {
    @JvmStatic
    fun g(
        changed: Int,
        skippableUpdate: (SkippableUpdater<*>, n0.g_2, Int) -> Unit,
        updater: SkippableUpdater<*>,
        composer: n0.g_2,
        contentGroupKey: Int,
        lambdaGroupKey: Int,
    ) {
        skippableUpdate(updater, composer, changed)
        composer.e(contentGroupKey)
        composer.e(lambdaGroupKey)
    }
}
