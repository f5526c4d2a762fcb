/*
 * Wraps a Kotlin function as an RxJava Consumer, discarding its result.
 */
package app.home.channellist

import io.reactivex.functions.Consumer

class FunctionConsumer(
    val handler: (Any) -> Any
) : Consumer<Any> {

    override fun accept(value: Any) {
        handler(value)
    }
}
