// Stand-in for androidx.compose.foundation.layout.ColumnScope (renamed wrapper name
// layout.ColumnScopeApi): wraps the real ColumnScope in the x.r_2 stand-in and hands align on to it.
package layout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class ColumnScopeApi(scope: ColumnScope) {
    private val scope = x.r_2(scope)

    fun align(modifier: Modifier, alignment: Alignment.Horizontal): Modifier = scope.b(modifier, alignment)
}
