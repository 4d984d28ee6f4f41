// Stand-in for androidx.navigation.NavHostController (renamed wrapper name navigation.NavigationController).
package navigation

typealias NavigationController = androidx.navigation.NavHostController
