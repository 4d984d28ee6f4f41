// Stand-in for the obfuscated androidx.appcompat.widget.u0_2 (an R8-outlined piece of an
// inlined Row/Column; no AppCompat API): f closes a Row/Column: the content lambda's group, the
// node-content group, the node (endNode), the Layout group and the Row/Column group.
// R8 outline in the same class (appcompat is not on the classpath): a(a, b, c, d) computes
// (a - b) * c + d, the lerp step of LookupTableInterpolator.
package androidx.appcompat.widget

object u0_2 {
    @JvmStatic
    fun f(composer: n0.g_2) {
        composer.G()
        composer.G()
        composer.H()
        composer.G()
        composer.G()
    }

    @JvmStatic
    fun a(a: Float, b: Float, c: Float, d: Float): Float = (a - b) * c + d
}
