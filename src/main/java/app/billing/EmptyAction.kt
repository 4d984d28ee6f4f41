/*
 * A shared callback object whose invoke does nothing at all.
 */
package app.billing

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
