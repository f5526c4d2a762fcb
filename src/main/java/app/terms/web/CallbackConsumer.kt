package app.terms.web

import io.reactivex.functions.Consumer

/**
 * Adapts a lambda to Consumer; accept passes each value on, null included.
 */
class CallbackConsumer(val callback: (t: String?) -> Unit) : Consumer<String?> {
    override fun accept(t: String?) = callback(t)
}
