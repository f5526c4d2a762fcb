/*
 * Koin module whose definitions live in the ChannelGroupDetailsActivity scope: two channel view
 * models, the members adapter, and the channel id and group name strings.
 */
package app.channelgroup.members

import app.channel.contact.ChannelDetailsViewModel
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

object ChannelMembersModule {
    val module = module {
        scope<ChannelGroupDetailsActivity> {
            viewModel(definition = ChannelEditViewModelFactory) bind ChannelDetailsViewModel::class
            viewModel(definition = ChannelActionsViewModelFactory)
            scoped(definition = ChannelMembersAdapterFactory)
            // The id is the first parameter given when this definition is resolved, and it is then
            // kept for the scope's lifetime.
            scoped(named("ChannelId")) { (channelId: String) -> channelId }
            scoped(named("GroupName")) { (groupName: String) -> groupName }
        }
    }
}
