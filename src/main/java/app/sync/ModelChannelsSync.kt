package app.sync

import kotlinx.coroutines.CancellationException

suspend fun ModelSyncer.syncChannelsAndMessagesAsync() {
    if (!sharedPrefsStorage.isSyncingEnabled()) {
        return
    }
    try {
        messagesSyncing.value = true

        // Collect the ids of all channel pages first, then sync their messages in one go
        val channelIds = mutableSetOf<String>()
        for (page: List<Channel> in channelSyncer.channelsFor(coroutineScope)) {
            channelIds.addAll(page.map { it.id })
        }
        val channelsToSync = channelIds
                .filterNot { messageDaoWrapper.getSyncMarker(it) == MessagesSyncMarker.getDefault() }
        syncMessagesAsync(channelsToSync)
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates instead of being reported as an error.
        throw e
    } catch (t: Throwable) {
        errorHandler.handle(t)
    } finally {
        messagesSyncing.value = false
    }
}
