package com.fenretro.pgpp

import androidx.compose.runtime.Composable
import app.billing.AppScreens

/**
 * Composable content that shows the navigation host for the activity
 */
class ActivityContentLambda(val activity: MainActivity, val tag: String) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppScreens.NavigationHost(activity, tag)
    }
}
