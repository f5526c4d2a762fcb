/*
 * Loads a channel's media attachments from the server one page at a time for the Paging library,
 * putting the locally stored copy in place of each item when the DAO holds one with the same
 * server id. ChatChannelMediaAttachmentPagingSource launches every load in the repository's
 * coroutine scope and hands results to the paging callbacks. Pages are numbered from 0, and each
 * next key is the current key plus one. The shared pagedListConfig sets the page and prefetch
 * sizes.
 */
package app.repository

import app.persistence.dao.AttachmentDao
import app.ui.error.ErrorStateHandler
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.AttachmentResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.data.Attachment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AttachmentRepository(
    val errorHandler: ErrorStateHandler,
    val coyoApiInterface: CoyoApiInterface,
    coyoDatabase: CoyoDatabase,
    private val coroutineCtx: CoroutineContext
) : BaseRepository(errorHandler), CoroutineScope {

    /**
     * The paging sources built by the factory reuse this DAO.
     */
    val attachmentDao: AttachmentDao = coyoDatabase.getTaskDao()

    companion object {
        // Pages hold 10 items and the first load hints 30 (10 * 3). The next page is prefetched
        // when 10 items from the end, placeholders are on, and the item count has no practical
        // cap.
        val pagedListConfig: PagedList.Config = PagedList.Config.Builder()
            .setEnablePlaceholders(true)
            .setPageSize(10)
            .setPrefetchDistance(10)
            .setInitialLoadSizeHint(10 * 3)
            .setMaxSize(Int.MAX_VALUE)
            .build()
    }

    class ChatChannelMediaAttachmentPagingSource(
        private val coyoApiInterface: CoyoApiInterface,
        private val channelId: String,
        private val attachmentDao: AttachmentDao,
        private val errorHandler: ErrorStateHandler,
        private val scope: CoroutineScope
    ) : PageKeyedDataSource<Int, Attachment>() {

        /**
         * Always requests server page 0, whatever size params asks for. Failures and exceptions
         * deliver an empty list so the list still finishes its first load.
         */
        override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, Attachment>
        ) {
            scope.launch {
                try {
                    val response = coyoApiInterface.getAttachments(channelId, 0)
                    if (!response.isSuccessful) {
                        // The keys passed are previous key 0 and next key 1. Because loadBefore
                        // does nothing, only the next key leads to further loads.
                        callback.onResult(emptyList(), 0, 1)
                        return@launch
                    }
                    response.body()?.content?.let { content ->
                        callback.onResult(
                            loadLocallyAvailableAttachments(content, channelId),
                            0,
                            1
                        )
                    }
                } catch (exception: Exception) {
                    errorHandler.handleError(exception)
                    callback.onResult(emptyList(), 0, 1)
                }
            }
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Attachment>) {
            scope.launch {
                try {
                    // Key n fetches server page n and passes n + 1 as the next key. For example,
                    // key 1 loads page 1 and hands on key 2.
                    val response = coyoApiInterface.getAttachments(channelId, params.key)
                    if (!response.isSuccessful) {
                        // An unsuccessful response still moves the key forward, so any later load
                        // asks for the following page.
                        callback.onResult(emptyList(), params.key + 1)
                        return@launch
                    }
                    response.body()?.content?.let { content ->
                        callback.onResult(
                            loadLocallyAvailableAttachments(content, channelId),
                            params.key + 1
                        )
                    }
                } catch (exception: Exception) {
                    errorHandler.handleError(exception)
                }
            }
        }

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Attachment>) {
            // Only forward paging is supported.
        }

        /**
         * Suspends for the DAO lookups. Items with no stored match keep the version converted from
         * the server response.
         */
        private suspend fun loadLocallyAvailableAttachments(attachments: List<AttachmentResponse>, channelId: String): List<Attachment> {
            return attachments.map { it.toAttachment(channelId) }.map {
                attachmentDao.findByRemoteId(it.serverId ?: "") ?: it
            }
        }

    }

    /**
     * Every read of this property creates a new Job, so each launch runs under its own parent Job,
     * and no single Job spans all loads.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + Job()
}
