// Stand-in for androidx.compose.runtime.internal.ComposableLambda (renamed wrapper name
// lambdas.RestartableLambda): holds the real ComposableLambda and serves it as a composable lambda
// in `@Composable () -> Unit` and `@Composable RowScope.() -> Unit` slots.
package lambdas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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

    // A slot is invoked through the erased Function2/Function3 methods, which the Compose compiler
    // does not emit for a class implementing composable function types: these hand on to the lambda.
    @JvmName("invoke")
    fun invokeErased(composer: Any?, changed: Any?): Any? = lambda.invoke(composer as Composer, changed as Int)

    @JvmName("invoke")
    fun invokeErased(scope: Any?, composer: Any?, changed: Any?): Any? =
        lambda.invoke(scope, composer as Composer, changed as Int)
}
