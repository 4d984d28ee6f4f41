// Stand-in for the obfuscated x.d_2 = androidx.compose.foundation.layout.Arrangement.
// a = Start and c = Top follow the Row/Column defaults; the names follow Arrangement's
// declaration order (Start, End, Top, Bottom, Center, SpaceEvenly, ...), so e = Center and
// f = SpaceEvenly.
package x

import androidx.compose.foundation.layout.Arrangement

object d_2 {
    @JvmField
    val a: Arrangement.Horizontal = Arrangement.Start

    @JvmField
    val c: Arrangement.Vertical = Arrangement.Top

    @JvmField
    val e: Arrangement.HorizontalOrVertical = Arrangement.Center

    @JvmField
    val f: Arrangement.HorizontalOrVertical = Arrangement.SpaceEvenly
}
