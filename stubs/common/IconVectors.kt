// Stand-in for androidx.compose.material.icons.Icons.Filled.Star (renamed wrapper name common.IconVectors).
package common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector

object IconVectors {
    fun starIcon(): ImageVector = Icons.Filled.Star
}
