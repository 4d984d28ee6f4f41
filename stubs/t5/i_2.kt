// Stand-in for the obfuscated t5.i_2 = com.google.accompanist.pager.PagerState.
@file:Suppress("DEPRECATION")

package t5

typealias i_2 = com.google.accompanist.pager.PagerState
