package app.security.di

import v2.c.w.e

/**
 * Bridges a Kotlin function to interface e, forwarding each value unchanged.
 */
class FunctionConsumer<T>(val function: (T) -> Unit) : e<T> {

    override fun d(t: T) {
        function.invoke(t)
    }
}
