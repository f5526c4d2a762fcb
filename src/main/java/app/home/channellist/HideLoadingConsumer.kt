package app.home.channellist

import v2.c.w.e

class HideLoadingConsumer(private val viewModel: ChannelListViewModel) : e<Unit> {

    /**
     * The value is ignored; every call reports false to loadingState.onComplete.
     */
    override fun d(ignored: Unit) {
        viewModel.loadingState.onComplete(false)
    }
}
