/*
 * Rx consumer that ignores each Unit item; the companion holds one shared instance for reuse.
 */
package app.home.channellist

import io.reactivex.functions.Consumer

class NoOpConsumer : Consumer<Unit> {

    override fun accept(ignored: Unit) {}

    companion object {
        val instance = NoOpConsumer()
    }
}
