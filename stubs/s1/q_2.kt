// Stand-in for the obfuscated s1.q_2 = androidx.compose.ui.layout.LayoutKt (b = materializerOf):
// the skippable update of a layout node that materializes its modifier and sets it, with the
// composite key hash, on the node, as materializerOf does in Compose 1.7.6.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package s1

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode

object q_2 {
    @OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)
    @JvmStatic
    fun b(modifier: Modifier): (SkippableUpdater<*>, n0.g_2, Int) -> Unit = { updater, composer, _ ->
        val compositeKeyHash = composer.composer.compoundKeyHash
        val materialized = composer.composer.materialize(modifier)
        (updater as SkippableUpdater<ComposeUiNode>).update {
            set(materialized, ComposeUiNode.SetModifier)
            set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
        }
    }
}
