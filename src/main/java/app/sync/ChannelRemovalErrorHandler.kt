/*
 * Passes errors from the channel-leave subscription to the error state handler.
 */
package app.sync

import app.ui.error.ErrorStateHandler

class ChannelRemovalErrorHandler(private val receiver: ErrorStateHandler): (Throwable) -> kotlin.Unit {
    override fun invoke(error: Throwable) = receiver.handle(error)
}
