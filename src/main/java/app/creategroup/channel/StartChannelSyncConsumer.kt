package app.creategroup.channel

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import io.reactivex.functions.Consumer

class StartChannelSyncConsumer(private val outer: CreateChannelFunction) : Consumer<ChannelResponse> {
    override fun accept(response: ChannelResponse) {
        // Starts syncing the messages of the newly created channel
        val contacts = outer.viewModel.messagesSyncerFactory.channelMessageSyncerFactory(response.toChannel(outer.viewModel.sharedPrefsStorage.getUserId()).id)
        // Sync is handed the view model's job, which is the same job that onCleared() cancels along with
        // the disposables.
        contacts.startSync(outer.viewModel.job)
    }
}
