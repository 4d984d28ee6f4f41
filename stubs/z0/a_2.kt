// Stand-in for the obfuscated z0.a_2 = androidx.compose.ui.Alignment; a_3 is its companion:
// i = Top, k = Start, l = CenterHorizontally (read from the call shapes: Row/Column defaults and
// ColumnScope.align), h = CenterVertically (the only other vertical alignment a Row here would
// take; a guess).
package z0

import androidx.compose.ui.Alignment

class a_2 private constructor() {
    object a_3 {
        @JvmField
        val h: Alignment.Vertical = Alignment.CenterVertically

        @JvmField
        val i: Alignment.Vertical = Alignment.Top

        @JvmField
        val k: Alignment.Horizontal = Alignment.Start

        @JvmField
        val l: Alignment.Horizontal = Alignment.CenterHorizontally
    }
}
