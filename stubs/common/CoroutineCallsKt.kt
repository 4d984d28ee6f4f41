// Stand-in for Compose calls gathered under the renamed wrapper name common.CoroutineCallsKt:
// composableLambdaInstance (androidx.compose.runtime.internal) and stringResource
// (androidx.compose.ui.res); each hands on to its twin in the aa.d_2 / u0.a_2 stand-ins.
package common

import lambdas.RestartableLambda
import runtime.ComposerApi

object CoroutineCallsKt {
    /** The block takes a [ComposerApi] (and, for a button row, the RowScope first). */
    fun composableLambdaInstance(key: Int, block: Any, tracked: Boolean): RestartableLambda =
        u0.a_2.instance(key, tracked, block, ::ComposerApi)

    fun stringResource(id: Int, composer: ComposerApi): String = aa.d_2.Y0(id, composer)
}
