/*
 * Koin definition that builds a ChannelEditViewModel from eight scope lookups and ignores the
 * definition parameters.
 */
package app.channelgroup.members

import app.channel.contact.ChannelEditViewModel
import app.network.interactors.ChannelsRepository
import app.persistence.dao.ChannelDao
import app.persistence.dao.NotificationStateDao
import app.repository.TranslationsRepository
import app.db.migrations.SessionPreferences
import app.ui.error.ErrorStateHandler
import io.reactivex.Scheduler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ChannelEditViewModelFactory : (Scope, DefinitionParameters) -> ChannelEditViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChannelEditViewModel {
        // The scheduler and the channel id are resolved by qualifier, so the scope must hold
        // definitions named MainScheduler and ChannelId; ChannelMembersModule supplies ChannelId
        // from a definition parameter.
        return ChannelEditViewModel(scope.get<Scheduler>(named("MainScheduler")),
                scope.get<ChannelsRepository>(), scope.get<ErrorStateHandler>(), scope.get<SessionPreferences>(), scope.get<String>(named("ChannelId")), scope.get<ChannelDao>(), scope.get<NotificationStateDao>(), scope.get<TranslationsRepository>())
    }
}
