/*
 * Syncs a channel's messages forward only: the request starts at the stored sync marker's updated
 * id, or 200 below the newest local message when no marker is stored yet, and asks for 200
 * messages sorted by updatedId ascending. Forward is the only enabled direction and always
 * reported as available. Backward is reported only while the marker is still the default.
 */
package app.sync

import app.contact.sync.MessageDaoWrapper
import app.feed.model.MessagesSyncMarker
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import retrofit2.Response

/**
 * Sync algorithm that only downloads new messages.
 */
class OnlyForwardMessageSyncer(
    private val messageDaoWrapper: MessageDaoWrapper,
    private val coyoApiInterface: CoyoApiInterface,
    dispatcher: CoroutineContext,
    private val channelId: String
) : MessagesSyncer(messageDaoWrapper, coyoApiInterface, dispatcher, channelId) {

    override fun requestForward(): Deferred<Response<ContentResponse<MessageResponse>>> {
        val syncMarker = messageDaoWrapper.getSyncMarker(channelId)
        // Without a stored marker, start 200 ids before the latest local message
        val updatedId = if (syncMarker == MessagesSyncMarker.default) {
            // For example, a newest local updatedId of 1000 gives 800; with no local message, the
            // default marker's own id is used.
            messageDaoWrapper.findLatestMessage(channelId)?.updatedId?.minus(200)
                ?: syncMarker.maxLastSyncedUpdatedId
        } else {
            syncMarker.maxLastSyncedUpdatedId
        }
        return async {
            coyoApiInterface.getMessages(channelId, null, 200, "updatedId,ASC", null, updatedId, null)
        }
    }

    override fun hasForward(): Boolean = true
    override fun isDirectionEnabled(direction: SyncDirection?): Boolean = direction == SyncDirection.FORWARD
    /**
     * This turns false once a non-default marker has been stored for the channel.
     */
    override fun hasBackward() = messageDaoWrapper.getSyncMarker(channelId) == MessagesSyncMarker.default

}
