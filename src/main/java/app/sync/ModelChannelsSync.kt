package app.sync

import app.feed.model.Channel
import app.feed.model.MessagesSyncMarker
import kotlinx.coroutines.CancellationException

/** One sync run: chats and their messages, then the contacts. */
internal suspend fun runTriggeredSync(syncer: ModelSyncer) {
    syncer.syncChannelsAndMessagesAsync()
    syncer.contactsSyncing.postValue(true)
    syncer.performZipFileContactSyncAsync()
}

suspend fun ModelSyncer.syncChannelsAndMessagesAsync() {
    if (!sharedPrefsStorage.isSyncingEnabled()) {
        return
    }
    try {
        messagesSyncing.postValue(true)

        // Collect the ids of all channel pages first, then sync their messages in one go
        val channelIds = mutableSetOf<String>()
        for (page: List<Channel> in channelSyncer.startSync(job)) {
            channelIds.addAll(page.map { it.id })
        }
        val channelsToSync = channelIds
                .filterNot { messageDaoWrapper.getSyncMarker(it) == MessagesSyncMarker.default }
        syncMessagesAsync(channelsToSync)
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates instead of being reported as an error.
        throw e
    } catch (t: Throwable) {
        errorHandler.handle(t)
    } finally {
        messagesSyncing.postValue(false)
    }
}
