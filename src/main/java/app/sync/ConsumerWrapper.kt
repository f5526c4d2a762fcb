/*
 * Adapts a Kotlin lambda to RxJava's Consumer by forwarding each value.
 */
package app.sync

import io.reactivex.functions.Consumer

class ConsumerWrapper<T>(private val action: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        action(t)
    }
}
