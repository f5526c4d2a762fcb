/*
 * Builds MessageSenderScope from the channels repository, the error handler and the message DAO
 * wrapper, with API work dispatched on the ApiDispatcher-qualified coroutine context.
 */
package app.di.definitions

import app.channel.ui.MessageSenderScope
import app.contact.sync.MessageDaoWrapper
import app.network.interactors.ChannelsRepository
import app.ui.error.ErrorStateHandler
import kotlin.coroutines.CoroutineContext
import org.koin.core.qualifier.named

/**
 * Named arguments bind each dependency by parameter name, so their order here does not need to
 * follow the constructor.
 */
val messageSenderScopeDefinition: SingleDefinition<MessageSenderScope> = {
    MessageSenderScope(
        channelsRepository = get<ChannelsRepository>(),
        errorHandler = get<ErrorStateHandler>(),
        messageDao = get<MessageDaoWrapper>(),
        apiDispatcher = get<CoroutineContext>(qualifier = named("ApiDispatcher"))
    )
}
