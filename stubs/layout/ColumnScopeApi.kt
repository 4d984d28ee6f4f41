// Stand-in for androidx.compose.foundation.layout.ColumnScope (renamed wrapper name
// layout.ColumnScopeApi): wraps the real ColumnScope and hands align on to it.
package layout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class ColumnScopeApi(val scope: ColumnScope) {
    fun align(modifier: Modifier, alignment: Alignment.Horizontal): Modifier = with(scope) { modifier.align(alignment) }
}
