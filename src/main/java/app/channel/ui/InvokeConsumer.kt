package app.channel.ui

import v2.c.w.e as Consumer

class InvokeConsumer(private val function: (Any?) -> Unit) : Consumer<Any?> {
    /**
     * Every value, including null, goes straight to the function.
     */
    override fun d(t: Any?) {
        function.invoke(t)
    }
}
