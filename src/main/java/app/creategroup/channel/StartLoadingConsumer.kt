package app.creategroup.channel

import v2.c.w.e as Consumer

class StartLoadingConsumer(private val viewModel: CreateGroupViewModel) : Consumer<Unit> {
    /**
     * Ignores its Unit input and only hands Loading to the view model's state.
     */
    override fun d(o: Unit) {
        viewModel.state.j(ChannelState.Loading)
    }
}
