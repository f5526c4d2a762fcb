package app.home.channellist

import v2.c.w.e

class ErrorLogConsumer(private val viewModel: ChannelListViewModel) : e<Throwable> {

    /**
     * The error is only logged through the view model's handler; it is neither rethrown nor shown.
     */
    override fun d(throwable: Throwable) {
        viewModel.viewModelErrorHandler.logError(throwable)
    }
}
