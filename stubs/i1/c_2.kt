// Stand-in for the obfuscated i1.c_2 = androidx.compose.ui.graphics.vector.ImageVector (wraps
// the real one). a_2 is ImageVector.Builder: a_2(name) is the 24x24 builder of a Material icon,
// the static c adds a path (nodes, fill, fill alpha, stroke alpha) and d() builds.
package i1

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

class c_2(val imageVector: ImageVector) {
    open class a_2(name: String) {
        /**
         * Fixed at 24; the real Builder takes size and viewport as arguments.
         */
        private val builder = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)

        /** build */
        fun d(): c_2 = c_2(builder.build())

        companion object {
            /** addPath with the default fill type and stroke */
            @JvmStatic
            fun c(builder: a_2, pathData: List<PathNode>, fill: Brush?, fillAlpha: Float, strokeAlpha: Float) {
                builder.builder.addPath(pathData, fill = fill, fillAlpha = fillAlpha, strokeAlpha = strokeAlpha)
            }
        }
    }
}
