package app.home.channellist

import io.reactivex.functions.Consumer

class ErrorLogConsumer(private val viewModel: ChannelListViewModel) : Consumer<Throwable> {

    /**
     * The error goes to the view model's handler; it is not rethrown.
     */
    override fun accept(throwable: Throwable) {
        viewModel.viewModelErrorHandler.handle(throwable)
    }
}
