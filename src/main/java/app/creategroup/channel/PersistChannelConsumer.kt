package app.creategroup.channel

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import v2.c.w.e as Consumer

class PersistChannelConsumer(private val outer: CreateChannelFunction) : Consumer<ChannelResponse> {
    override fun d(response: ChannelResponse) {
        // Starts syncing the messages of the newly created channel
        val contacts = outer.viewModel.messagesSyncerFactory.channelMessageSyncerFactory(response.toChannel(outer.viewModel.sharedPrefsStorage.getUserId()).id)
        // Sync is handed the view model's job, which is the same job that b() cancels along with
        // the disposables.
        contacts.startSync(outer.viewModel.job)
    }
}
