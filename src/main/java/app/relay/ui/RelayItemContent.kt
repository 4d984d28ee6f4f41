/*
 * Lazy list row content that looks up the package for its label and shows both, with the current
 * split app set, through ExemptAppRow.
 */
package app.relay.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class RelayItemContent(
    private val relayName: String,
    private val splitApps: State<Set<String>>
): @Composable (LazyItemScope) -> Unit {
    @Composable override fun invoke(receiver: LazyItemScope) {
        // The double-bang throws a NullPointerException if relayName has no entry in
        // labelToPackage.
        val packageName = labelToPackage[relayName]!!
        ExemptAppRow(
            relayName,
            packageName,
            splitApps.value ?: emptySet(),
        )
    }
}
