/*
 * Builds message-page requests for one channel and stores each received page locally. Each request
 * asks for up to 200 messages, ordered by the direction's sort value. Backward and forward
 * requests read the channel's stored sync marker to pick their bound, while requestPage takes
 * explicit bounds from the caller. Responses go through mapResponse, which hands the content to
 * the DAO wrapper and returns the messages from its result. The marker is read when a request is
 * built, before the async block starts, so each request uses the marker as it was at that moment.
 */
package app.sync

import app.messenger.util.isLastResponse
import app.contact.sync.MessageDaoWrapper
import app.feed.model.Message
import app.feed.model.MessagesSyncMarker
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import retrofit2.Response

/**
 * Base for a channel syncer that syncs messages in channels.
 */
abstract class MessagesSyncer(
    private val messageDaoWrapper: MessageDaoWrapper,
    private val coyoApiInterface: CoyoApiInterface,
    dispatcher: CoroutineContext,
    private val channelId: String)
  : BaseSyncer<MessageResponse, List<Message>>(dispatcher) {

  override fun requestPage(
      direction: SyncDirection,
      from: Long?,
      to: Long?
  ): Deferred<Response<ContentResponse<MessageResponse>>> =
    async {
      coyoApiInterface.getMessages(
        channelId = channelId,
        pageSize = 200,
        orderBy = direction.sortValue,
        minUpdatedId = from,
        maxUpdatedId = to
      )
    }

  override fun requestBackward(): Deferred<Response<ContentResponse<MessageResponse>>> {
    val syncMarker = messageDaoWrapper.getSyncMarker(channelId)
    return async {
      // A default marker means nothing has been synced yet, so the newest messages are fetched
      // with no upper bound; otherwise loading continues below the oldest synced update id.
      if(syncMarker != MessagesSyncMarker.default) {
        coyoApiInterface.getMessages(
          channelId = channelId,
          pageSize = 200,
          orderBy = SyncDirection.BACKWARD.sortValue,
          maxUpdatedId = syncMarker.minLastSyncedUpdatedId
        )
      } else {
        coyoApiInterface.getMessages(
          channelId = channelId,
          pageSize = 200,
          orderBy = SyncDirection.BACKWARD.sortValue
        )
      }
    }
  }

  override fun requestForward(): Deferred<Response<ContentResponse<MessageResponse>>> {
    val syncMarker = messageDaoWrapper.getSyncMarker(channelId)
    return async {
      // Fetches updates after the newest synced id, with no upper bound.
      coyoApiInterface.getMessages(
        channelId = channelId,
        pageSize = 200,
        orderBy = SyncDirection.FORWARD.sortValue,
        minUpdatedId = syncMarker.maxLastSyncedUpdatedId
      )
    }
  }

  /**
   * The last-page flag is passed only for the final page of a backward sync. If the body or its
   * content is null, nothing is stored and the result is empty.
   */
  override fun mapResponse(response: Response<ContentResponse<MessageResponse>>): List<Message> =
      response.body()?.content?.let {
        messageDaoWrapper.storeChannelMessages(channelId,
            it,
            response.isLastResponse() && response.extractDirection() == SyncDirection.BACKWARD).messages.orEmpty()
      } ?: emptyList()
}
