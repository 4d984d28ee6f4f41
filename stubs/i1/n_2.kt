// Stand-in for the obfuscated i1.n_2 = androidx.compose.ui.graphics.vector.VectorKt
// (a = DefaultFillType).
package i1

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.DefaultFillType

object n_2 {
    val a: PathFillType = DefaultFillType
}
