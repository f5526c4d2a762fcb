/*
 * Sends a failed role change's error, cast to Throwable, to the error handler.
 */
package app.channel.contact

import io.reactivex.functions.Consumer

internal class UpdateErrorConsumer<T>(
    private val viewModel: ChannelActionsViewModel
) : Consumer<T> {
    override fun accept(error: T) {
        viewModel.errorHandler.handleError(error as Throwable)
    }
}
