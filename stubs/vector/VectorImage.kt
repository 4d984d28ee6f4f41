// Stand-in for androidx.compose.ui.graphics.vector.ImageVector and its Builder (renamed wrapper
// name vector.VectorImage), as material icons build it: a 24 by 24 dp vector on a 24 by 24 viewport.
package vector

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

object VectorImage {
    class Builder(name: String) {
        private val builder = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)

        fun build(): ImageVector = builder.build()

        companion object {
            fun addPath(builder: Builder, nodes: List<PathNode>, fill: Brush?, fillAlpha: Float, strokeAlpha: Float) {
                builder.builder.addPath(nodes, fill = fill, fillAlpha = fillAlpha, strokeAlpha = strokeAlpha)
            }
        }
    }
}
