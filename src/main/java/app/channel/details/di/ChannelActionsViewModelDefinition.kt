/*
 * Koin definition that builds ChannelActionsViewModel from three constructor arguments, each
 * resolved by type from the current scope; the parameters passed in are ignored.
 */
package app.channel.details.di

import app.channel.contact.ChannelActionsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelActionsViewModelDefinition : Function2<Scope, DefinitionParameters, ChannelActionsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChannelActionsViewModel = ChannelActionsViewModel(
        scope.get(),
        scope.get(),
        scope.get())
}
