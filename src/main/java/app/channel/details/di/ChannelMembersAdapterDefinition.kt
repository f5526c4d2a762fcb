/*
 * Builds the members adapter for the details screen, passing the ChannelSingleDetailsActivity as
 * the first argument and two more dependencies resolved by type.
 */
package app.channel.details.di

import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelMembersAdapterDefinition : Function2<Scope, DefinitionParameters, ChannelMembersAdapter> {
    /**
     * Needs the ChannelSingleDetailsActivity to be resolvable from the scope this runs in.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChannelMembersAdapter = ChannelMembersAdapter(
        scope.get<ChannelSingleDetailsActivity>(),
        scope.get(),
        scope.get())
}
