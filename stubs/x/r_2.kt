// Stand-in for the obfuscated x.r_2 = androidx.compose.foundation.layout.ColumnScope
// (b = align). Wraps the real scope.
package x

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class r_2(private val scope: ColumnScope) : ColumnScope by scope {
    /** align */
    fun b(modifier: Modifier, alignment: Alignment.Horizontal): Modifier = with(scope) { modifier.align(alignment) }
}
