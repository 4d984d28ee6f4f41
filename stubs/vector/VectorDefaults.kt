// Stand-in for androidx.compose.ui.graphics.vector.DefaultFillType (renamed wrapper name vector.VectorDefaults):
// hands on to the i1.n_2 stand-in.
package vector

object VectorDefaults {
    val fillType = i1.n_2.a
}
