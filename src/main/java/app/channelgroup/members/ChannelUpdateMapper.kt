/*
 * Turns a Unit signal into a channel update request, so it can be used as a step in an Rx chain.
 */
package app.channelgroup.members

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import app.feed.model.Contact
import io.reactivex.Single
import io.reactivex.functions.Function

class ChannelUpdateMapper(
    private val viewModel: ChannelMembersViewModel,
    private val groupName: String,
    private val channelId: String,
    private val contacts: List<Contact>
) : Function<Unit, Single<ChannelResponse>> {
    /**
     * The Unit input is ignored, and each call sends the name, id and contact list given at
     * construction.
     */
    override fun apply(t: Unit) =
        viewModel.channelsRepository.updateChannel(groupName, channelId, contacts)
}
