package app.home.channellist

import v2.c.w.e

class FunctionConsumer(
    val handler: (Any) -> Any
) : e<Any> {

    /**
     * The handler's return value is discarded; only its side effects count.
     */
    override fun d(value: Any) {
        handler(value)
    }
}
