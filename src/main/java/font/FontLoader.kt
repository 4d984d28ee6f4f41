package font

import android.graphics.Typeface
import androidx.compose.ui.text.font.Font

/**
 * Loads fonts and resolves their typefaces.
 */
interface FontLoader {

    /**
     * Drops cached loaded fonts so later requests load again.
     */
    fun clearCache()

    /**
     * Resolves the typeface for [font] without suspending.
     */
    fun resolveTypeface(font: Font): Typeface?

    /**
     * Load the font in a suspend manner.
     */
    suspend fun loadFont(font: Font): Any

}
