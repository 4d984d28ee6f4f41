// Stand-in for the obfuscated j4.k_2 = androidx.navigation.NavController.
package j4

typealias k_2 = androidx.navigation.NavController
