// Stand-in for androidx.compose.ui.graphics.vector.PathBuilder (renamed wrapper name
// vector.VectorPathBuilder): the i1.d_2 stand-in under the renamed member names. The Int the
// compiled code passes to the constructor has no use here.
package vector

import androidx.compose.ui.graphics.vector.PathNode

class VectorPathBuilder(variant: Int) : i1.d_2(variant) {
    val nodes: List<PathNode> get() = c

    fun moveTo(x: Float, y: Float) = r(x, y)
    fun lineTo(x: Float, y: Float) = p(x, y)
    fun lineToRelative(dx: Float, dy: Float) = q(dx, dy)
    fun horizontalLineTo(x: Float) = n(x)
    fun horizontalLineToRelative(dx: Float) = o(dx)
    fun verticalLineTo(y: Float) = v(y)
    fun verticalLineToRelative(dy: Float) = w(dy)
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) =
        j(dx1, dy1, dx2, dy2, dx3, dy3)
    fun close() = f()
}
