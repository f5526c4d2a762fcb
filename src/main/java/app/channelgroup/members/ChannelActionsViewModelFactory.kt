/*
 * Koin definition that builds a ChannelActionsViewModel from the channels repository, error
 * handler and translations repository found in the given scope. It ignores the definition
 * parameters.
 */
package app.channelgroup.members

import app.channel.contact.ChannelActionsViewModel
import app.network.interactors.ChannelsRepository
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChannelActionsViewModelFactory : (Scope, DefinitionParameters) -> ChannelActionsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChannelActionsViewModel {
        return ChannelActionsViewModel(scope.get<ChannelsRepository>(), scope.get<ErrorStateHandler>(), scope.get<TranslationsRepository>())
    }
}
