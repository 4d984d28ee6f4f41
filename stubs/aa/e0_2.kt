// Stand-in for the obfuscated aa.e0_2 = kotlinx.coroutines.CoroutineScope.
package aa

typealias e0_2 = kotlinx.coroutines.CoroutineScope
