package font

import ui.text.style.FixedTypefaceProvider

/**
 * Data class equality here rests only on the typeface provider.
 */
data class LoadedFontFamily(val typeface: FixedTypefaceProvider) : FontFamilyBase()
