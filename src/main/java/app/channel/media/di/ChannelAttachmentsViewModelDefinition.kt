/*
 * Builds AttachmentMediaViewModel with the channel id from the "channelId" qualifier as its first
 * argument, followed by two more arguments resolved by type from the activity scope.
 */
package app.channel.media.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ChannelAttachmentsViewModelDefinition : Function2<Scope, DefinitionParameters, AttachmentMediaViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AttachmentMediaViewModel =
            AttachmentMediaViewModel(scope.get(named("channelId")),
                    scope.get(),
                    scope.get())
}
