// Stand-in for the obfuscated aa.m_2 (an R8-merged class): k1 = Modifier.verticalScroll,
// S0 = rememberScrollState, k0 = ViewTreeViewModelStoreOwner.get (a platform-typed result, as
// the compiled caller expects). Java, so that k0's result keeps its platform type.
package aa;

import android.view.View;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

public final class m_2 {
    private m_2() {
    }

    public static Modifier k1(Modifier modifier, ScrollState state) {
        // verticalScroll(state) with enabled, flingBehavior and reverseScrolling at their defaults
        return ScrollKt.verticalScroll(modifier, state, true, null, false);
    }

    public static ScrollState S0(n0.g_2 composer) {
        // rememberScrollState() with its initial value at its default
        return ScrollKt.rememberScrollState(0, composer.getComposer(), 0, 1);
    }

    public static ViewModelStoreOwner k0(View view) {
        return ViewTreeViewModelStoreOwner.get(view);
    }
}
