package ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Only primary and onPrimary are set. The other colour roles keep Material's light defaults.
 */
val Primary = Color(0xFF6750A4)
val White = Color(0xFFFFFFFF)

/** The app's Material 3 type scale. */
val Typography = Typography()

/** Base layout unit: the padding of cards, their rows and icons. */
val Spacing = 8.dp

/**
 * Purchase buttons round their corners by one Spacing unit, 8 dp.
 */
val PurchaseButtonShape = RoundedCornerShape(Spacing)

/** Alpha of a UI element shown disabled (Material's disabled content alpha). */
val LocalDisabledUIElementAlpha = compositionLocalOf { 0.38f }

/**
 * Shortcuts into Typography. displayTypography is the same object as bodyTypography.
 */
object AppTypography {
    val titleLarge = Typography.titleLarge
    val titleMedium = Typography.titleMedium
    val bodyMedium = Typography.bodyMedium
    val titleSmall = Typography.titleSmall
    val bodyTypography = Typography
    val displayTypography = bodyTypography
}

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // The light scheme always applies, whatever the system's dark setting.
    MaterialTheme(
        colorScheme = lightColorScheme(primary = Primary, onPrimary = White),
        typography = Typography,
        content = content
    )
}
