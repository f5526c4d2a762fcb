/*
 * Casts an error to Throwable and passes it to the details view model's error handler.
 */
package app.channel.contact

import io.reactivex.functions.Consumer

internal class MembersErrorConsumer<T>(private val viewModel: ChannelDetailsViewModel) :
    Consumer<T> {
    override fun accept(error: T) {
        viewModel.errorHandler.handleError(error as Throwable)
    }
}
