// Stand-in for androidx.compose.ui.graphics.Color's constants (renamed wrapper name graphics.ColorValues).
package graphics

import androidx.compose.ui.graphics.Color

object ColorValues {
    val black = Color.Black
}
