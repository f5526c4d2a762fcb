/*
 * Adapts a Kotlin function to an RxJava Consumer by passing each item through.
 */
package app.channel.ui

import io.reactivex.functions.Consumer

class InvokeConsumer(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
