/*
 * Compose screen that lists plan cards followed by a release-notes link. The Pro and Core cards
 * appear only when the build flavor is not relay, and the Relay card appears in every flavor. The
 * link card reacts to taps in two ways. A tap on the card's padding starts an ACTION_VIEW intent
 * for the link. A tap on the text itself opens the link through the platform URI handler.
 */
package app.billing

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenretro.pgpp.BuildConfig
import com.fenretro.pgpp.R

@Composable
fun ReleaseNotesScreen(
    navController: NavHostController = rememberNavController()
) {
    // Read here rather than inside the click lambda, because stringResource is composable and
    // cannot be called from a click callback.
    val noReleaseNoteText = stringResource(R.string.release_notes_link)
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    Surface(
       modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // BuildConfig.FLAVOR is fixed at build time, so any flavor other than relay shows all
            // three cards.
            if (BuildConfig.FLAVOR != "relay") {
                PlanCard(
                    title = stringResource(R.string.pro_label),
                    description = stringResource(R.string.pro_description),
                    plan = PlanType.Pro,
                )

                PlanCard(
                    title = stringResource(R.string.core_label),
                    description = stringResource(R.string.core_description),
                    plan = PlanType.Core,
                )
            }

            PlanCard(
                title = stringResource(R.string.relay_label),
                description = stringResource(R.string.relay_description),
                plan = PlanType.Relay,
            )

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null
                    ) {
                        // If no installed app can view the URI, startActivity throws
                        // ActivityNotFoundException.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(noReleaseNoteText)))
                    },
                // Transparent card background
                colors = CardDefaults.cardColors(containerColor = Color(0))
            ) {
                val releaseNotesLink = stringResource(R.string.release_notes_link)
                // Taps on the text are consumed by its own clickable, so they open the link
                // through uriHandler rather than the card's intent.
                Text(
                    text = releaseNotesLink,
                    modifier = Modifier
                        .padding(16.dp)
                        .clickable { uriHandler.openUri(releaseNotesLink) }
                )
            }
        }
    }
}
