package app.sync

import app.contact.sync.MessageDaoWrapper
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlin.coroutines.CoroutineContext

/**
 * Holds the shared dependencies a MessagesSyncer needs, apart from the channel id.
 */
class MessagesSyncerParams(val messageDaoWrapper: MessageDaoWrapper,
                                    val coyoApiInterface: CoyoApiInterface,
                                    val dispatcher: CoroutineContext
) {
    /** A syncer of one chat's messages in both directions, as for a chat that is opened. */
    fun channelMessageSyncerFactory(channelId: String): MessagesSyncer =
        ChannelMessageSyncer(messageDaoWrapper, coyoApiInterface, dispatcher, channelId)
}
