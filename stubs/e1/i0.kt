// Stand-in for the obfuscated e1.i0 = androidx.compose.ui.graphics.SolidColor (its constructor).
package e1

import androidx.compose.ui.graphics.SolidColor

fun i0(color: p): SolidColor = SolidColor(color.color)
