// Stand-in for the obfuscated i1.d_2 = androidx.compose.ui.graphics.vector.PathBuilder
// (c = nodes; r moveTo, p lineTo, q lineToRelative, n horizontalLineTo,
// o horizontalLineToRelative, v verticalLineTo, w verticalLineToRelative, i curveTo,
// j curveToRelative, s reflectiveCurveTo, t reflectiveCurveToRelative, f close).
package i1

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

@Suppress("UNUSED_PARAMETER")
open class d_2(marker: Int) {
    private val builder = PathBuilder()

    val c: List<PathNode> get() = builder.nodes

    fun r(x: Float, y: Float) { builder.moveTo(x, y) }

    fun p(x: Float, y: Float) { builder.lineTo(x, y) }

    fun q(dx: Float, dy: Float) { builder.lineToRelative(dx, dy) }

    fun n(x: Float) { builder.horizontalLineTo(x) }

    fun o(dx: Float) { builder.horizontalLineToRelative(dx) }

    fun v(y: Float) { builder.verticalLineTo(y) }

    fun w(dy: Float) { builder.verticalLineToRelative(dy) }

    fun i(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { builder.curveTo(x1, y1, x2, y2, x3, y3) }

    fun j(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        builder.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    }

    fun s(x1: Float, y1: Float, x2: Float, y2: Float) { builder.reflectiveCurveTo(x1, y1, x2, y2) }

    fun t(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { builder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }

    fun f() { builder.close() }
}
