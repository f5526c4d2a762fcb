/*
 * Serves the likes of one target as a paged LiveData read from the in-memory database, and calls
 * the API for like lists, like and dislike actions and like counts. The init block builds the
 * paged list from the memory message DAO and adds a boundary callback. When the end of the cached
 * rows is reached, that callback asks the server for the next page, starting at the cached count,
 * and inserts the result into the same DAO the list reads from. Like, dislike and count calls run
 * under likeCountLock and write their results to the memory DAOs or to likeableItemRepository.
 */
package app.repository

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.feed.model.Like
import app.feed.model.LikeTarget
import app.likes.inject.LikeUIItem
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.LikeItemResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import retrofit2.Response
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class LikesRepository(
    private val coroutineCtx: CoroutineContext,
    private val target: LikeTarget?,
    private val memoryDatabase: CoyoMemoryDatabase,
    val database: CoyoDatabase,
    private val coyoApiInterface: CoyoApiInterface,
    private val likeableItemRepository: LikeableItemRepository,
    private val errorHandler: ErrorStateHandler
) : CoroutineScope {

    // A new Job is attached on every access
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + Job()

    /**
     * Assigned once in init and built from the memory DAO, so it reflects cached rows rather than
     * direct server results.
     */
    val likesPagedList: LiveData<PagedList<LikeUIItem>>

    object LikeItemMapper : Function<Like, LikeUIItem> {

        override fun apply(input: Like): LikeUIItem {
            return LikeUIItem(input)
        }
    }

    init {
        // With a null target the query uses empty strings, and the boundary callback never fetches
        // because target?.let skips the call.
        val targetId = target?.id ?: ""
        val targetType = target?.type ?: ""

        val memoryMessageDao = memoryDatabase.memoryMessageDao

        val likesDataSource = memoryMessageDao.pagedByGroup(targetId, targetType)
                .map(LikeItemMapper)

        // The first load asks for 60 rows and later pages for 20 each, with the next page
        // requested 20 rows before the end.
        val pagedListConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(20 * 3)
                .setPageSize(20)
                .setPrefetchDistance(20)
                .build()

        val builder = LivePagedListBuilder(likesDataSource, pagedListConfig)
        builder.setBoundaryCallback(object : PagedList.BoundaryCallback<LikeUIItem>() {
            override fun onItemAtEndLoaded(itemAtEnd: LikeUIItem) {
                launch {
                    val lastItem = itemAtEnd.like
                    // The cached count is the server offset: with 40 rows cached, the request
                    // starts at 40.
                    val count = memoryDatabase.memoryMessageDao.countByGroup(targetId, targetType)

                    // Load more from the server only once a full page is cached
                    if (count >= 20) {
                        target?.let {
                            getLikesForTarget(it, count)
                        }
                    }
                }
            }
        })
        likesPagedList = builder.build()
    }

    /**
     * Returns the raw response, even when it is unsuccessful, in which case nothing is stored;
     * returns null only when the call throws.
     */
    suspend fun getLikesForTarget(target: LikeTarget, offset: Int): Response<ContentResponse<LikeItemResponse>>? {
        return try {
            val response = coyoApiInterface.getLikes(target.type, target.id, 0, 0, offset, "created,DESC")
            if (response.isSuccessful) {
                val likes = response.body()
                        ?.content
                        ?.map { it.toLike() }

                // String forms are built only for the debug log below.
                val test = likes?.map { it.toString() }

                Timber.d("Received likes: $test")

                likes?.let {
                    // Writing into the DAO behind likesPagedList is how fetched likes reach the
                    // UI.
                    memoryDatabase.memoryMessageDao.insertAllIfAbsent(it)
                }
            }

            response
        } catch (exception: Exception) {
            // Errors go to the error handler instead of propagating to the coroutine.
            errorHandler.logAndStoreApiException(exception)
            null
        }
    }

    /**
     * Holding likeCountLock makes like, dislike and like-count calls run one at a time, so their
     * count writes do not interleave.
     */
    suspend fun likeItem(targetType: TargetTypeEnum, targetId: String, recipientId: String): Unit = likeCountLock.withLock {
        val result = coyoApiInterface.likeItem(targetType.value, targetId, recipientId)

        if (result.isSuccessful) {
            // An empty body returns early from the whole function. The inline withLock still
            // releases the lock, and no local count is written.
            val likeCountResponse = result.body() ?: return
            updateLikeCount(targetType, targetId, likeCountResponse)
        }
    }

    suspend fun dislikeItem(targetType: TargetTypeEnum, targetId: String, recipientId: String): Response<LikeCountResponse> = likeCountLock.withLock {
        val result = coyoApiInterface.dislikeItem(targetType.value, targetId, recipientId)

        if (result.isSuccessful) {
            // As in likeItem, a successful response with no body is handed back without updating
            // local counts.
            val likeCountResponse = result.body() ?: return result
            updateLikeCount(targetType, targetId, likeCountResponse)
        }

        return result
    }

    /**
     * The keys of ids are the ids sent to the server, with null keys dropped. Each key's value is
     * the id passed to applyLikeCount. With ids {"a" to "x"}, a response entry for "a" updates
     * "x".
     */
    suspend fun getLikeCount(targetType: TargetTypeEnum, parentId: String?, ids: HashMap<String?, String?>): Response<Map<String, LikeCountResponse>> = likeCountLock.withLock {
        val response = coyoApiInterface.getLikes(targetType.value, parentId.orEmpty(), ids.keys.filterNotNull())

        if (response.isSuccessful) {
            response.body()?.let { responseBody ->
                responseBody.forEach { entry ->
                    val response = responseBody[entry.key] ?: return@forEach
                    // A key mapped to null still applies its count, using an empty id.
                    val id = ids[entry.key] ?: ""

                    likeableItemRepository.applyLikeCount(id, response)
                }
            }
        }

        return response
    }

    /**
     * The blog article and wiki article DAOs take a map, so the single id is wrapped in one.
     */
    private fun updateLikeCount(targetType: TargetTypeEnum, targetId: String, likeCountResponse: LikeCountResponse) {
        // Each supported target type writes to its own memory DAO.
        when (targetType) {
            TargetTypeEnum.FILE -> memoryDatabase.memoryAppDao.updateLikes(targetId, likeCountResponse)
            TargetTypeEnum.COMMENT -> memoryDatabase.memoryNoteDao.updateLikeCount(targetId, likeCountResponse)
            TargetTypeEnum.BLOG_ARTICLE -> memoryDatabase.memoryChannelDao.updateLikesMap(mutableMapOf<String?, LikeCountResponse?>(Pair(targetId, likeCountResponse)))
            TargetTypeEnum.TIMELINE_ITEM -> memoryDatabase.memoryReactionDao.updateLikeCount(targetId, likeCountResponse)
            TargetTypeEnum.WIKI_ARTICLE -> memoryDatabase.memorySearchDao.updateLikesMap(mutableMapOf<String?, LikeCountResponse?>(Pair(targetId, likeCountResponse)))
            // The other target types keep no like counts locally
            else -> Unit
        }
    }
}
