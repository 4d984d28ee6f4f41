// Stand-in for Compose calls gathered under the renamed wrapper name common.CoroutineCallsKt:
// composableLambdaInstance (androidx.compose.runtime.internal), stringResource
// (androidx.compose.ui.res) and Modifier.scale (androidx.compose.ui.draw).
package common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale as scaleModifier
import androidx.compose.ui.res.stringResource as resourceString
import androidx.compose.runtime.internal.composableLambdaInstance as lambdaInstance
import lambdas.RestartableLambda
import layout.ButtonRowScope
import runtime.ComposerApi

object CoroutineCallsKt {
    fun composableLambdaInstance(key: Int, block: (ComposerApi, Int) -> Unit, tracked: Boolean): RestartableLambda =
        RestartableLambda(lambdaInstance(key, tracked, { composer: Composer, changed: Int ->
            block(ComposerApi(composer), changed)
        }))

    fun composableLambdaInstance(key: Int, block: (ButtonRowScope, ComposerApi, Int) -> Unit, tracked: Boolean): RestartableLambda =
        RestartableLambda(lambdaInstance(key, tracked, { scope: RowScope, composer: Composer, changed: Int ->
            block(scope, ComposerApi(composer), changed)
        }))

    fun stringResource(id: Int, composer: ComposerApi): String {
        val read: @Composable () -> String = { resourceString(id) }
        return (read as (Composer, Int) -> String)(composer.composer, 0)
    }

    fun scale(modifier: Modifier, scale: Float): Modifier = modifier.scaleModifier(scale)
}
