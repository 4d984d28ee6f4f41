/*
 * Fills a dropdown menu with six entries, each a Triple of composable label, click action and
 * composable leading icon, drawn in order with dividers between neighbours. Every action is built
 * from the navigation controller or context plus one of the passed-in values.
 */
package app.billing

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun ColumnScope.DropdownMenuContent(
    session: NavHostController,
    email: String,
    name: String,
    phone: String,
    context: Context,
    country: String,
    city: String,
    postalCode: String,
    options: Array<String>,
    selectedOption: String,
) {
    // Define the menu items
    val menuItems: List<Triple<@Composable () -> Unit, () -> Unit, @Composable () -> Unit>> = listOf(
        Triple(homeLabel, ShowErrorAction(session, email), homeIcon),
        Triple(settingsLabel, StatusUpdateAction(session, name), settingsIcon),
        Triple(aboutLabel, OpenAboutLinkAction(context, phone), infoIcon),
        Triple(
            privacyPolicyLabel,
            PrivacyLinkOpener(context, country),
            privacyIcon
        ),
        Triple(termsLabel, TermsLinkOpener(context, city), termsIcon),
        Triple(contactLabel, EmailIntentLauncher(postalCode, options, selectedOption, context), emailIcon)
    )

    // Each Triple is destructured straight into DropdownMenuItem's text, onClick and leadingIcon.
    menuItems.forEachIndexed { index, (title, onClick, iconRes) ->
        DropdownMenuItem(
            text = title,
            onClick = onClick,
            leadingIcon = iconRes
        )

        // Dividers only between items
        if (index < menuItems.lastIndex) {
            // With six items lastIndex is 5, so indices 0 to 4 each get a divider, five in all.
            Divider()
        }
    }
}
