/*
 * Builds ChannelDetailsViewModel from the activity scope: the scheduler and the channel id come
 * from named definitions, and the other six arguments are resolved by type, so each of those types
 * must be unambiguous in the scope.
 */
package app.channel.details.di

import app.channel.contact.ChannelDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ChannelDetailsViewModelDefinition : Function2<Scope, DefinitionParameters, ChannelDetailsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChannelDetailsViewModel {
        // Argument order must match the constructor, and the qualifiers "MainScheduler" and
        // "ChannelId" must match their registrations exactly.
        return ChannelDetailsViewModel(
            scope.get(named("MainScheduler")),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(named("ChannelId")),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
