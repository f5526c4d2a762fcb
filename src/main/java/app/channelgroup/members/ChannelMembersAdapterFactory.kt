/*
 * Koin definition that builds a ChannelMembersAdapter from the scope's
 * ChannelGroupDetailsActivity, contact image loader and session preferences. It does not use the
 * definition parameters.
 */
package app.channelgroup.members

import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChannelMembersAdapterFactory : (Scope, DefinitionParameters) -> ChannelMembersAdapter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChannelMembersAdapter {
        // The activity itself is looked up, so this resolves only in a scope that can supply that
        // activity.
        return ChannelMembersAdapter(scope.get<ChannelGroupDetailsActivity>(), scope.get<ContactImageLoader>(), scope.get<SessionPreferences>())
    }
}
