package font

import android.graphics.Typeface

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
    fun resolveTypeface(font: FontSource): Typeface?

    /**
     * Load the font in a suspend manner.
     */
    suspend fun loadFont(font: FontSource): Any

}
