// Stand-in for the obfuscated androidx.lifecycle.l1_2 = androidx.lifecycle.ViewModelStoreOwner.
package androidx.lifecycle

typealias l1_2 = ViewModelStoreOwner
