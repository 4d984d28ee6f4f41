package app.billing

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.fenretro.pgpp.R

// Labels and icons of the top bar's menu (DropdownMenuContent) and its button (ToggleContent).
private fun label(id: Int): @Composable () -> Unit = { Text(stringResource(id)) }
/**
 * Menu icons have no content description, because the label beside each one already names the
 * item.
 */
private fun icon(image: ImageVector): @Composable () -> Unit = { Icon(image, contentDescription = null) }

/**
 * Each label and icon lambda is built once, when the file loads. The string itself is resolved at
 * every composition, so it follows locale changes.
 */
val homeLabel = label(R.string.bottom_nav_home)
val homeIcon = icon(Icons.Filled.Home)
val settingsLabel = label(R.string.settings)
val settingsIcon = icon(Icons.Filled.Settings)
val aboutLabel = label(R.string.about)
val infoIcon = icon(Icons.Filled.Info)
val privacyPolicyLabel = label(R.string.privacy_policy)
val privacyIcon = icon(Icons.Filled.PrivacyTip)
val termsLabel = label(R.string.terms)
val termsIcon = icon(Icons.Filled.Description)
val contactLabel = label(R.string.contact)
val emailIcon = icon(Icons.Filled.Email)

object DrawerItems {
    // The menu button has no label beside it, so unlike the item icons it carries its own content
    // description.
    val menuIcon: @Composable () -> Unit = { Icon(Icons.Filled.Menu, contentDescription = stringResource(R.string.menu)) }
}
