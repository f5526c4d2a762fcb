/*
 * A shared no-op function object for any () -> Unit callback.
 */
package app.repository

object UnitAction : () -> Unit {
    override fun invoke() { /*no-op*/ }
}
