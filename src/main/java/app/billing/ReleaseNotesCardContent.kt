package app.billing

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.fenretro.pgpp.R
import com.fenretro.pgpp.ui.components.Link
import ui.theme.AppTypography

/**
 * Renders the release-notes link; clicks go through ClipboardLinkAction with the given
 * uriHandler.
 */
class ReleaseNotesCardContent(private val uriHandler: UriHandler) {
        @Composable
        operator fun invoke(card: ColumnScope) {
            val contentDescription = stringResource(R.string.release_notes)
            // Copies size, weight, family, spacing and line height from bodyTypography.titleMedium but takes
            // its colour from the colour scheme's primary.
            val appLinkStyle = TextStyle(
                color = MaterialTheme.colorScheme.primary,
                fontSize = AppTypography.bodyTypography.titleMedium.fontSize,
                fontWeight = AppTypography.bodyTypography.titleMedium.fontWeight,
                fontFamily = AppTypography.bodyTypography.titleMedium.fontFamily,
                letterSpacing = AppTypography.bodyTypography.titleMedium.letterSpacing,
                lineHeight = AppTypography.bodyTypography.titleMedium.lineHeight
            )
            // app link
            Link(
                text = contentDescription,
                modifier = Modifier.padding(12.dp),
                style = appLinkStyle,
                onClick = ClipboardLinkAction(uriHandler)
            )
        }
    }
