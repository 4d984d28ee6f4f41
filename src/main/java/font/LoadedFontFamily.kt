/*
 * Font family backed by an already loaded typeface; equality follows that typeface.
 */
package font

import androidx.compose.ui.text.font.Typeface

data class LoadedFontFamily(val typeface: Typeface) : FontFamilyBase()
