/*
 * Builds a ChannelsRepository for Koin from six dependencies. Each one is resolved from the
 * calling scope by class alone, with no qualifier and no parameters.
 */
package app.di.definitions

import app.contact.sync.ChannelSyncRepository
import app.contact.sync.MessageDaoWrapper
import app.db.migrations.SessionPreferences
import app.network.interactors.ChannelsRepository
import app.sync.PreviewManager
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ConversationRepositoryDefinition : Function2<Scope, DefinitionParameters, ChannelsRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ChannelsRepository {
        // Named arguments are evaluated in the order written, so the lookups run from top to
        // bottom and a missing binding stops construction at that point. The channelDaoWrapper
        // argument is filled from the ChannelSyncRepository binding.
        return ChannelsRepository(
            sharedPrefsStorage = scope.get(SessionPreferences::class, null, null),
            coyoApiInterface = scope.get(CoyoApiInterface::class, null, null),
            messageDaoWrapper = scope.get(MessageDaoWrapper::class, null, null),
            channelDaoWrapper = scope.get(ChannelSyncRepository::class, null, null),
            previewManager = scope.get(PreviewManager::class, null, null),
            errorHandler = scope.get(ErrorStateHandler::class, null, null),
        )
    }
}
