/*
 * Pages the channel list from the server 200 at a time, forward from the stored sync marker's max
 * and backward from its min, and saves each page together with the marker. Only channels the
 * signed-in user may write to that are not archived are passed on, sorted.
 */
package app.sync

import app.channel.ui.archived
import app.contact.sync.ChannelSyncRepository
import app.db.migrations.SessionPreferences
import app.feed.model.Channel
import app.messenger.util.isLastResponse
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import retrofit2.Response
import kotlin.coroutines.CoroutineContext

class ChannelSyncer internal constructor(
        private val channelDaoWrapper: ChannelSyncRepository,
        private val coyoApiInterface: CoyoApiInterface,
        private val dispatcher: CoroutineContext,
        private val sharedPrefsStorage: SessionPreferences
) : BaseSyncer<ChannelResponse, List<Channel>>(dispatcher) {

    /** The session the sync runs for; the member check reads the own user id from it. */
    internal val sharedPrefs: SessionPreferences
        get() = sharedPrefsStorage

    /** The signed-in user's membership of the chat, which decides what they may do there. */
    private val ChannelResponse.permissions: ChannelResponse.NestedUser?
        get() = members?.find { it.contactResponse.id == sharedPrefs.userId }

    /**
     * Forward paging needs a marker, so before the first page is stored only backward paging runs.
     */
    override fun hasForward(): Boolean {
        return channelDaoWrapper.getSyncMarker() != null
    }

    override fun hasBackward(): Boolean {
        val marker = channelDaoWrapper.getSyncMarker()
        // No marker means nothing is synced yet; a min of -1 or less means backward paging has
        // reached its end.
        return marker == null || marker.min > -1L
    }

    override fun requestBackward(): Deferred<Response<ContentResponse<ChannelResponse>>> {
        val marker = channelDaoWrapper.getSyncMarker()
        return async {
            if (marker != null) {
                // Newest first, bounded above by the oldest stored id; the marker is read before
                // the async block runs.
                coyoApiInterface.getChannels(null, 200, "updatedId,DESC", true, null, marker.min)
            } else {
                coyoApiInterface.getChannels(null, 200, "updatedId,DESC", true, null, null)
            }
        }
    }

    override fun requestForward(): Deferred<Response<ContentResponse<ChannelResponse>>> {
        val marker = channelDaoWrapper.getSyncMarker()
        return async {
            // A null marker sends no lower bound.
            val since = marker?.max
            coyoApiInterface.getChannels(null, 200, "updatedId,ASC", true, since, null)
        }
    }

    override fun requestPage(direction: SyncDirection, since: Long?, max: Long?) = async {
        coyoApiInterface.getChannels(null, 200, direction.sortValue, true, since, max)
    }

    /**
     * Stores every channel received, but returns only channels that are writable and not archived,
     * sorted by ChannelUpdatedComparator. An empty body gives an empty list.
     */
    override fun mapResponse(response: Response<ContentResponse<ChannelResponse>>): List<Channel> {
        val triaged = mutableListOf<Channel>()

        val content = response.body()?.content
        // The save marks a page as final only when it is the last response while paging backward.
        val channels = if (content != null) {
            // A chat without the signed-in user's member entry, or without write, is left out here
            // but is still saved below.
            triaged.addAll(content.asSequence()
                    .filter { it.permissions?.write==true }
                    .map(channelDaoWrapper::mapToTransfer)
                    .toList())

            // store the channels in the database
            channelDaoWrapper.saveChannelsWithMarker(content,
                    isLastResponse(response) && extractDirection(response) == SyncDirection.BACKWARD).channels
                    ?: listOf()
        } else {
            listOf()
        }
        // Filtering runs on the saved channels. For example, writable A, read-only B and archived
        // writable C are all saved, and only A comes back.
        return channels.asSequence()
                .filter { it.archived != true }
                .filter { channel ->
                    channel.id in triaged.map { it.id }
                }
                .sortedWith(ChannelUpdatedComparator())
                .toList()
    }}
