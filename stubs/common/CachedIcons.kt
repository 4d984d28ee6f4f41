// Stand-in for the cache behind androidx.compose.material.icons.outlined.DeleteForever
// (renamed wrapper name common.CachedIcons): holds the built Outlined.DeleteForever vector.
package common

import androidx.compose.ui.graphics.vector.ImageVector

object CachedIcons {
    var deleteForever: ImageVector? = null
}
