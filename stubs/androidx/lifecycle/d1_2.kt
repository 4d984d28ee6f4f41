// Stand-in for the obfuscated androidx.lifecycle.d1_2 (an R8-merged class; no Lifecycle API):
// l0 = androidx.compose.runtime.invalidApplier; q holds the cached Filled.Settings icon.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import androidx.compose.runtime.invalidApplier

object d1_2 {
    @JvmField
    var q: i1.c_2? = null

    @JvmStatic
    fun l0() = invalidApplier()
}
