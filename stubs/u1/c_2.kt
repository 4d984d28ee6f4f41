// Stand-in for the obfuscated u1.c_2 = androidx.compose.ui.node.ComposeUiNode; a_2 is its
// companion: b_4 = Constructor, e_4 = SetMeasurePolicy, d_4 = SetDensity,
// f = SetLayoutDirection, g = SetViewConfiguration.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package u1

import androidx.compose.ui.node.ComposeUiNode

class c_2 private constructor() {
    object a_2 {
        @JvmField
        val b_4: () -> Any = ComposeUiNode.Constructor

        @JvmField
        val e_4: (Any?, Any?) -> Unit = ComposeUiNode.SetMeasurePolicy as (Any?, Any?) -> Unit

        @JvmField
        val d_4: (Any?, Any?) -> Unit = ComposeUiNode.SetDensity as (Any?, Any?) -> Unit

        @JvmField
        val f: (Any?, Any?) -> Unit = ComposeUiNode.SetLayoutDirection as (Any?, Any?) -> Unit

        @JvmField
        val g: (Any?, Any?) -> Unit = ComposeUiNode.SetViewConfiguration as (Any?, Any?) -> Unit
    }
}
