/*
 * Koin definition that builds the SocketAdapter from eighteen JSON adapters, one for each
 * WebSocket message type, each fetched by name.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.adapter.SocketAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SocketAdapterFactory : (Scope, DefinitionParameters) -> SocketAdapter {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): SocketAdapter {
        // Every adapter is looked up by a "JsonAdapter…" qualifier, and its type comes from the
        // matching SocketAdapter constructor parameter. So each named definition must exist and
        // produce the type that parameter expects, or resolution fails. The lookups are
        // positional, so reordering them or the constructor parameters hands an adapter to the
        // wrong slot. The trailing comma after the last argument is allowed by Kotlin.
        return SocketAdapter(
            scope.get(named("JsonAdapterWebSocketResponse")),
            scope.get(named("JsonAdapterWebSocketMessageCreatedResponse")),
            scope.get(named("JsonAdapterWebSocketChannelStatusUpdatedResponse")),
            scope.get(named("JsonAdapterWebSocketChannelUpdatedResponse")),
            scope.get(named("JsonAdapterWebSocketChannelLeaveResponse")),
            scope.get(named("JsonAdapterWebSocketPreviewStatusResponse")),
            scope.get(named("JsonAdapterWebSocketCommentCreated")),
            scope.get(named("JsonAdapterWebSocketCommentUpdated")),
            scope.get(named("JsonAdapterWebSocketCommentDeleted")),
            scope.get(named("JsonAdapterWebSocketCommentReported")),
            scope.get(named("JsonAdapterWebSocketLikeResponse")),
            scope.get(named("JsonAdapterWebSocketCommentLikeResponse")),
            scope.get(named("JsonAdapterWebSocketTimelineItemUpdated")),
            scope.get(named("JsonAdapterWebSocketTimelineItemDeleted")),
            scope.get(named("JsonAdapterWebSocketTimelineItemReported")),
            scope.get(named("JsonAdapterWebSocketNotificationRaised")),
            scope.get(named("JsonAdapterWebSocketTimelineItemCreated")),
            scope.get(named("JsonAdapterWebSocketFileLikeResponse")),
        )
    }
}
