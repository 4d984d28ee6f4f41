// Stand-in for the obfuscated x.x_2 = androidx.compose.foundation.layout.HorizontalAlignElement,
// the modifier element that ColumnScope.align makes.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

fun x_2(horizontal: Alignment.Horizontal): Modifier = HorizontalAlignElement(horizontal)
