// Stand-in for androidx.compose.ui.graphics.vector.ImageVector and its Builder (renamed wrapper
// name vector.VectorImage), as material icons build it: a 24 by 24 dp vector on a 24 by 24 viewport.
// The Builder is the i1.c_2.a_2 stand-in under the renamed member names.
package vector

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode

object VectorImage {
    class Builder(name: String) : i1.c_2.a_2(name) {
        fun build(): ImageVector = d().imageVector

        companion object {
            fun addPath(builder: Builder, nodes: List<PathNode>, fill: Brush?, fillAlpha: Float, strokeAlpha: Float) =
                c(builder, nodes, fill, fillAlpha, strokeAlpha)
        }
    }
}
