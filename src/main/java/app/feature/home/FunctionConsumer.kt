/*
 * Wraps a Kotlin lambda as an RxJava Consumer that forwards each value it accepts.
 */
package app.feature.home

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
