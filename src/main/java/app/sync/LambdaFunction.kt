/*
 * Wraps a Kotlin lambda as an RxJava Function that accepts any input.
 */
package app.sync

import io.reactivex.functions.Function

class LambdaFunction<O : Any> (private val function: (Any) -> O) : Function<Any, O> {
    override fun apply(t: Any) = function(t)
}
