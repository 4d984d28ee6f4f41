/*
 * Holds reusable composable lambdas: the dismiss text, header and body for a first-run alert, an
 * error-coloured roaming notice, and a small warning icon. Each one is a stored value rather than
 * a function, so callers can pass it straight into a composable slot parameter without wrapping
 * it.
 */
package app.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.theme.AppTypography
import com.fenretro.pgpp.R

object PaymentComposables {

    /**
     * Typed with a RowScope receiver so it fits a Material button's content slot.
     */
    val dismissButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.firstrun_alert_dismiss),
        )
    }

    val headerContent: @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.firstrun_alert_header),
        )
    }

    val bodyContent: @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.firstrun_alert_body),
        )
    }

    /**
     * Uses the small label style and the theme's error colour so the roaming notice reads as a
     * warning.
     */
    val roamingContent = @Composable {
        Text(
            text = stringResource(R.string.enable_roaming),
            style = AppTypography.bodyTypography.labelSmall,
            color = MaterialTheme.colorScheme.error,
        )
    }

    val iconContent = @Composable {
        // With a null contentDescription, accessibility services treat the icon as decorative.
        Icon(
            Icons.Filled.Warning,
            contentDescription = null,
            modifier = Modifier.size(
                16.dp
            ),
            tint = MaterialTheme.colorScheme.error
        )
    }
}
