// Stand-in for androidx.compose.runtime.internal.ComposableLambda (renamed wrapper name
// lambdas.RestartableLambda): holds the real ComposableLambda and serves it as a composable lambda
// in `@Composable () -> Unit` and `@Composable RowScope.() -> Unit` slots.
package lambdas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

class RestartableLambda(val lambda: ComposableLambda) : @Composable () -> Unit, @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke() {
        lambda.invoke(currentComposer, 0)
    }

    @Composable
    override fun invoke(scope: RowScope) {
        lambda.invoke(scope, currentComposer, 0)
    }
}
