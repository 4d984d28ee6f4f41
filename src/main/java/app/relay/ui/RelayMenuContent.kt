/*
 * Fills a dropdown menu with one entry per key of relayHosts, in that map's iteration order. Each
 * entry shows a label built through ChoiceLabelText and, when tapped, runs a new
 * RelayChoiceClickAction for that key. The action shares the scope, menu state, PrefsStore and
 * context passed in here, so every entry closes the same menu and writes to the same store.
 */
package app.relay.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.billing.PrefsStore
import com.fenretro.pgpp.R
import kotlinx.coroutines.CoroutineScope

class RelayMenuContent(
    private val scope: CoroutineScope,
    private val menuExpanded: MutableState<Boolean>,
    private val manager: PrefsStore,
    private val context: Context
): (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(receiver: ColumnScope, composer: Composer, changed: Int) {
        for (
            relayChoice in relayHosts
        ) {
            val relayName = relayChoice.key
            // Only the keys Fastest and Random are paired with string resources through aa.d_2.Y0;
            // every other key is shown as its raw name.
            val text = when (relayName) {
                "Fastest" -> aa.d_2.Y0(R.string.relay_choice_menu_fastest, composer)
                "Random" -> aa.d_2.Y0(R.string.relay_choice_menu_random, composer)
                else -> relayName
            }
            // The click action captures the map key, not the displayed text, so the stored choice
            // stays Fastest or Random whatever the label reads.
            l0.l_2.b(
                aa.d_2.Q(composer, -1834765309, ChoiceLabelText(text)),
                RelayChoiceClickAction(scope, menuExpanded, relayName, manager, context),
                null,
                RelayComposables.defaultIconLambda,
                null,
                false,
                null,
                null,
                null,
                composer,
                3078,
                500
            )
        }
    }
}
