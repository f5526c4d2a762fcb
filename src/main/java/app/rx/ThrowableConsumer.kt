/*
 * RxJava consumer that rethrows whatever it receives, cast to Throwable.
 */
package app.rx

import io.reactivex.functions.Consumer

object ThrowableConsumer : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(throwable: Any?) {
        throw throwable as Throwable
    }
}
