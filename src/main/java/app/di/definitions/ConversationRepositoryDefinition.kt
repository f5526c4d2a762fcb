package app.di.definitions

import app.contact.sync.ChannelSyncRepository
import app.contact.sync.MessageDaoWrapper
import app.db.migrations.SessionPreferences
import app.network.interactors.ChannelsRepository
import app.sync.PreviewManager
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import d3.d.c.j.a
import d3.d.c.m.b_2

object ConversationRepositoryDefinition : Function2<b_2, a, ChannelsRepository> {
    override fun invoke(scope: b_2, params: a): ChannelsRepository {
        return ChannelsRepository(
            sessionPreferences = scope.c(SessionPreferences::class, null, null),
            apiInterface = scope.c(CoyoApiInterface::class, null, null),
            messageDaoWrapper = scope.c(MessageDaoWrapper::class, null, null),
            channelSyncRepository = scope.c(ChannelSyncRepository::class, null, null),
            previewManager = scope.c(PreviewManager::class, null, null),
            successHandler = scope.c(ErrorStateHandler::class, null, null),
        )
    }
}
