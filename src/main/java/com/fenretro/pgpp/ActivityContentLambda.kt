/*
 * Wraps the navigation host, built from the activity and tag, as Compose content that skips
 * recomposition when nothing has changed.
 */
package com.fenretro.pgpp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.billing.AppScreens

/**
 * Composable content that shows the navigation host for the activity
 */
class ActivityContentLambda(val activity: MainActivity, val tag: String) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the change bits say no input changed and the composer allows skipping.
        if ((changed and 0x0000000B) == 0x00000002 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            (@Composable { AppScreens.NavigationHost(activity, tag) } as (Composer, Int) -> Unit)(composer, 8)
        }
    }
}
