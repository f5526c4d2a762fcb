/*
 * Wraps a Kotlin lambda as an RxJava Consumer that runs it on each value.
 */
package app.sync

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(@JvmField val action: (T) -> Unit) : Consumer<T> {

    override fun accept(value: T) {
        action(value)
    }
}
