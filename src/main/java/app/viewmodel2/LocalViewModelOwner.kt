/*
 * Gives composable code a ViewModelStoreOwner. The value composer.n reads for
 * LocalViewModelStoreOwner is used when non-null; otherwise m_2.k0 is applied to the current
 * LocalView.
 */
package app.viewmodel2

import aa.m_2
import android.view.View
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import n0.g_2

object LocalViewModelOwner {

    /**
     * Its default is null, and a null result sends currentViewModelStoreOwner to the LocalView
     * fallback.
     */
    @JvmField
    val LocalViewModelStoreOwner = compositionLocalOf { null }

    @JvmStatic
    fun currentViewModelStoreOwner(composer: g_2): ViewModelStoreOwner {
        composer.e(-584162872)
        // Fall back to the owner attached to the current view when none is provided
        val modelStoreOwner = composer.n(LocalViewModelStoreOwner) as ViewModelStoreOwner?
        val viewModelStoreOwner =
            modelStoreOwner ?: m_2.k0(composer.n(LocalView) as View)
        composer.G()
        return viewModelStoreOwner
    }

}
