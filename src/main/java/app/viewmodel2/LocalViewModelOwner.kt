package app.viewmodel2

import aa.m_2
import android.view.View
import androidx.compose.ui.platform.y_2
import androidx.lifecycle.l1_2
import n0.g_2
import n0.j0

object LocalViewModelOwner {

    @JvmField
    val LocalViewModelStoreOwner = j0.c { null }

    @JvmStatic
    fun currentViewModelStoreOwner(composer: g_2): l1_2 {
        // Opens a group that composer.G() closes before the return. Both calls must stay paired on
        // every path, or later groups in the composition fall out of step.
        composer.e(-584162872)
        // Fall back to the owner attached to the current view when none is provided
        val modelStoreOwner = composer.n(LocalViewModelStoreOwner) as l1_2?
        val viewModelStoreOwner =
            modelStoreOwner ?: m_2.k0(composer.n(y_2.f_3) as View)
        composer.G()
        return viewModelStoreOwner
    }

}
