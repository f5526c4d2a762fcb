package app.terms.web

import v2.c.w.e

/**
 * Adapts a lambda to e; d passes each value on, null included.
 */
class CallbackConsumer(val callback: (t: String?) -> Unit) : e<String?> {
    override fun d(t: String?) = callback(t)
}
