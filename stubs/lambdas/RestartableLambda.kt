// Stand-in for androidx.compose.runtime.internal.ComposableLambda (renamed wrapper name
// lambdas.RestartableLambda): the u0.a_2 stand-in, which holds the real ComposableLambda and serves
// it as a composable lambda in `@Composable () -> Unit` and `@Composable RowScope.() -> Unit` slots.
package lambdas

typealias RestartableLambda = u0.a_2
