// Stand-in for androidx.compose.ui.graphics.vector.DefaultFillType (renamed wrapper name vector.VectorDefaults).
package vector

import androidx.compose.ui.graphics.vector.DefaultFillType

object VectorDefaults {
    val fillType = DefaultFillType
}
