/*
 * Wraps a Kotlin lambda as an RxJava Consumer, forwarding each value.
 */
package app.login.webview

import io.reactivex.functions.Consumer

class ConsumerAdapter(val callback: (Any?) -> Unit): Consumer<Any?> {
    override fun accept(t: Any?) {
        callback(t)
    }
}
