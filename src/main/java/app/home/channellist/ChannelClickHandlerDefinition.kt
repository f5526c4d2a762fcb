/*
 * Koin definition that builds an OpenChannelClickHandler from the pageCache of the
 * HomeChannelListFragment resolved in the current scope, ignoring any definition parameters.
 */
package app.home.channellist

import com.quaranix.messenger.android.feature.home.channels.HomeChannelListFragment
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class ChannelClickHandlerDefinition : (Scope, DefinitionParameters) -> OpenChannelClickHandler {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): OpenChannelClickHandler = OpenChannelClickHandler(
        scope.get<HomeChannelListFragment>().pageCache
    )
}
