package app.sync

import app.contact.sync.ChannelSyncRepository
import app.db.migrations.SessionPreferences
import app.feed.model.Channel
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import org.koin.core.component.get

/** A member may write to the chat while they are active in it and have not been removed. */
internal val ChannelResponse.NestedUser.write: Boolean
    get() = active && !deleted

/**
 * The chat as stored, with the mute state of the signed-in user, without saving it (saving is
 * [ChannelSyncRepository.saveChannels]).
 */
internal fun ChannelSyncRepository.mapToTransfer(response: ChannelResponse): Channel =
    response.toChannel(myUserId = get<SessionPreferences>().userId)
