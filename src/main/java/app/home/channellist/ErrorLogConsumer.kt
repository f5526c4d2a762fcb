/*
 * Sends each throwable that an Rx stream reports to the view model's error handler for logging.
 */
package app.home.channellist

import io.reactivex.functions.Consumer

class ErrorLogConsumer(private val viewModel: ChannelListViewModel) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        viewModel.viewModelErrorHandler.logError(throwable)
    }
}
