/*
 * Holds app-wide values and state at file level (a padding unit, a scale factor, a shared boolean
 * state, a telephony manager set later and a notification channel id), and re-exports them through
 * AppScreens. NavigationHost maps four string routes to screens under one NavController, and the
 * caller picks the start route. HomeNavigation keeps a remembered selected index and passes it,
 * with the controller, to NavigationBarContent. LockOrientation forces an orientation while it is
 * in composition and restores the previous one on dispose, using findActivity to unwrap
 * ContextWrapper chains.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.telephony.TelephonyManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.fenretro.pgpp.MainActivity
import com.fenretro.pgpp.R
import ui.theme.AppTheme
import ui.theme.AppTypography
import ui.theme.Primary
import ui.theme.Spacing
import ui.theme.White

/**
 * This is a Dp, because it is passed to padding. NavHost pads all sides by it, and TitledHeader
 * pads its title by half of it.
 */
val spacing = Spacing

var scaleFactor = 1.25f

/**
 * It is created once at file level, so every reader, including AppScreens.notificationsEnabled,
 * observes and writes the same state and recomposes when it changes.
 */
val sharedFlagState = mutableStateOf(false)

/**
 * It must be assigned before it is first read, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
lateinit var telephonyManager: TelephonyManager

val notificationsId = "pgpp_notifications"

/** The shared members above, and the bottom bar's icons and labels, under the names callers read. */
object AppScreens {
    /**
     * The name is qualified so that it reads the top-level value and not this member of the same
     * name.
     */
    val spacing = app.billing.spacing
    val cardPadding = CardPadding
    val notificationChannelId = notificationsId
    /**
     * This is the same MutableState object as sharedFlagState, so a write through either name is
     * seen through both.
     */
    val notificationsEnabled = sharedFlagState
    /**
     * Index 0 is Home and index 1 is Settings, which matches the labels order and the route order
     * in HomeNavigation.
     */
    val icons = listOf(Icons.Filled.Home, Icons.Filled.Settings)
    /**
     * The getter is composable, so it resolves the strings for the current configuration on each
     * read and can only be read during composition.
     */
    val labels: List<String>
        @Composable get() = listOf(stringResource(R.string.bottom_nav_home), stringResource(R.string.bottom_nav_settings))

    /**
     * The name is qualified to reach the top-level composable; without it, the call would resolve
     * to this member and recurse.
     */
    @Composable
    fun NavigationHost(mainActivity: MainActivity, startDestination: String) =
        app.billing.NavigationHost(mainActivity, startDestination)
}

// Shared or reusable composables
@Composable
fun TitledHeader(
    title: String,
    color: Color = MaterialTheme.colorScheme.onBackground
) {
    // The Row fills the width and centers its content, so the title sits in the middle
    // horizontally.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(spacing / 2),
            color = color,
            style = AppTypography.titleLarge,
        )
    }

    Divider()

    // The Spacer has no size of its own, so its 6.dp top and bottom padding leave a 12.dp gap
    // below the divider.
    Spacer(modifier = Modifier
        .padding(
            top = 6.dp,
            bottom = 6.dp
        ))
}

/**
 * The orientation applies only while this composable is in composition.
 */
@Composable
fun LockOrientation(targetOrientation: Int) {
    // The context is read here because composition locals cannot be read inside the effect lambda.
    val context = LocalContext.current
    // The Unit key runs the effect once on entry, so a later change to targetOrientation is not
    // applied until the composable leaves and re-enters.
    DisposableEffect(Unit) {
        val activity = context.findActivity()
        // Without a reachable Activity, nothing is changed, so disposing does nothing.
        if (activity == null) {
            onDispose { }
        } else {
            // The previous request is kept so that dispose puts back whatever the activity asked
            // for before this screen.
            val prevRequestedOrientation = activity.requestedOrientation
            activity.requestedOrientation = targetOrientation
            onDispose {
                activity.requestedOrientation = prevRequestedOrientation
            }
        }
    }
}

@Composable
fun NavigationHost(
    mainActivity: MainActivity,
    startDestination: String
) {
    // The controller is remembered across recompositions and handed to each screen, so all routes
    // share one back stack.
    val navController = rememberNavController()
    // startDestination must match one of the four routes declared below.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = Modifier.padding(
            all = spacing
        )
    ) {
        composable(
            route = "onboarding"
        ) {
            DeclineScreen(navController)
        }

        composable(
            route = "home"
        ) {
            // The home screen also receives the current back stack entry.
            MainActivityContent(mainActivity, navController, it)
        }

        composable(
            route = "settings"
        ) {
            SubscriptionScreen(navController)
        }

        composable(
            route = "initial-payment"
        ) {
            InitialPaymentScreen(navController)
        }
    }
}

/**
 * Navigation bar for the home and settings routes. */
@Composable
fun HomeNavigation(
    initialIndex: Int = 0,
    navController: NavHostController = rememberNavController()
) {
    // The initial index is only the starting value; changes to initialIndex are ignored while this
    // stays in composition.
    val selectedIndex = remember { mutableStateOf(initialIndex) }
    val currentEntry = navController.currentBackStackEntryAsState().value

    // The route order matches the indices of AppScreens.icons and AppScreens.labels.
    val navigationItems: List<String> = listOf("home", "settings")
    AppTheme {
        NavigationBar(tonalElevation = 50.dp) {
            // The MutableState itself is passed in, so NavigationBarContent can change the
            // selection.
            NavigationBarContent(items = navigationItems, selectedIndex = selectedIndex, navState = navController)
        }
    }
}

/**
 * Selects bottom-bar tab [index] (0 "home", 1 "settings") for the screen being shown. The screen's
 * HomeNavigation is built with the same index and keeps the selection, so nothing more is set here.
 */
@Composable
fun SelectTab(index: Int) {
}

/**
 * The opt-in is required because CenterAlignedTopAppBar is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutScreen(
    navController: NavHostController = rememberNavController()
) {
    // This state drives whether the DropdownMenu is expanded, and dismissing the menu sets it back
    // to false.
    val showDialog = remember { mutableStateOf(false) }

    val context = LocalContext.current
    // Strings are resolved here in composition, because stringResource is composable and
    // DropdownMenuContent receives plain values.
    val about = stringResource(R.string.about_link)
    val privacy = stringResource(R.string.privacy_link)
    val terms = stringResource(R.string.terms_link)
    val mailtoPrefix = stringResource(R.string.mailto)
    val emailAddr = arrayOf(
        stringResource(R.string.contact_email)
    )
    val emailSubject = stringResource(R.string.email_subject)

    CenterAlignedTopAppBar(
        title = { Text(text = stringResource(R.string.app_name)) },
        actions = {
            IconButton(onClick = { }) {
                ToggleContent(showDialog)
            }
            DropdownMenu(
                expanded = showDialog.value,
                onDismissRequest = { showDialog.value = false }
            ) {
                // Passes the controller, the home and settings routes, the context and the
                // resolved strings.
                DropdownMenuContent(
                    navController,
                    "home",
                    "settings",
                    about,
                    context,
                    privacy,
                    terms,
                    mailtoPrefix,
                    emailAddr,
                    emailSubject
                )
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = Primary,
            navigationIconContentColor = White,
            titleContentColor = White,
            actionIconContentColor = White
        )
    )
}

/**
 * This function is used to check if we can get the Activity from the Context.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
