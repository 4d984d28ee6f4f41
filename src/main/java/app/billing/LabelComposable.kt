package app.billing

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ui.theme.AppTypography

/**
 * Label composable that renders the given text in the app typography style.
 */
@Composable
fun LabelComposable(text: String) {
    // Uses the default Text colour and no maxLines, so long labels wrap.
    Text(
        text = text,
        style = AppTypography.bodyMedium,
    )
}
