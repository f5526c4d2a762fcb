package app.creategroup.channel

import app.feed.model.Contact
import app.network.interactors.ChannelConsumer
import app.network.interactors.ResponseBodyExtractor
import app.network.interactors.CreateChannelMapper
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Takes Unit so it can follow a trigger in a chain. Contacts and the group name are fixed at
 * construction, and viewModel is public because StartChannelSyncConsumer reads it.
 */
class CreateChannelFunction(val viewModel: CreateGroupViewModel, private val contacts: List<Contact>, private val groupName: String) : Function<Unit, Single<ChannelResponse>> {
    override fun apply(it: Unit): Single<ChannelResponse> {
        // Creates the group channel, saves it locally and then starts its message sync
        val createChannelRequest = viewModel.channelsRepository
        return createChannelRequest.coyoApiInterface.createChannel(CreateChannelRequest(createChannelRequest.sharedPrefsStorage.getUserId(), groupName, ChannelType.GROUP, createChannelRequest.collectContactIds(contacts))).flatMap(CreateChannelMapper).doOnSuccess(ChannelConsumer(viewModel.channelsRepository)).doOnSuccess(StartChannelSyncConsumer(this))
    }
}
