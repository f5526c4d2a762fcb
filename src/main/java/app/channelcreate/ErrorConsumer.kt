/*
 * Hands an error to the view model's ErrorStateHandler; a non-Throwable argument fails the cast.
 */
package app.channelcreate

import io.reactivex.functions.Consumer

class ErrorConsumer(
    private val viewModel: ChannelCreateViewModel,
): Consumer<Any> {
    override fun accept(t: Any) {
        viewModel.viewModelErrorHandler.handleError(t as Throwable)
    }
}
