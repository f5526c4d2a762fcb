package app.channel.ui

import androidx.lifecycle.LiveData
import app.sync.ModelSyncer

/**
 * Follows the chats whose messages are being synced and shows the loading indicator of the open
 * chat while its own messages are among them.
 */
class SyncLoadingIndicator(
    private val modelSyncer: ModelSyncer,
    private val activity: MessageChannelActivity
) {

    /** The ids of the chats being synced, again after each change. */
    val changedIds: LiveData<Set<String>>
        get() = modelSyncer.syncingChannelIdsUpdates

    /** Shows or hides the loading indicator for these ids, after a short wait. */
    suspend fun sync(ids: Set<String>?) {
        LoadingVisibilityUpdater(MessageChannelActivity.OnCreateScope(activity), ids).update()
    }
}
