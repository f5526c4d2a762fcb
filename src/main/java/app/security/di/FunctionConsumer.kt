package app.security.di

import io.reactivex.functions.Consumer

/**
 * Bridges a Kotlin function to interface Consumer, forwarding each value unchanged.
 */
class FunctionConsumer<T>(val function: (T) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        function.invoke(t)
    }
}
