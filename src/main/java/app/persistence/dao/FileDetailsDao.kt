package app.persistence.dao

import app.repository.LikeableItemRepository
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import kotlinx.coroutines.flow.Flow
import androidx.paging.DataSource

/**
 * File rows. This DAO also acts as a likeable item repository and a subscription flag updater.
 */
abstract class FileDetailsDao : BaseDao<FileDetails?>(), LikeableItemRepository,
    SubscriptionFlagUpdater {
    /**
     * Lets shared like-count code reach this DAO. The non-null call is forwarded to updateLikes
     * and its row count is returned.
     */
    override fun applyLikeCount(id: String, likes: LikeCountResponse): Int {
        return updateLikes(id, likes)
    }

    abstract fun observeById(id: String?): Flow<FileDetails?>?

    abstract fun observeLikes(id: String?): Flow<LikeCountResponse?>?

    abstract fun updateState(id: String?, state: Int)

    abstract fun updateLikes(id: String?, likes: LikeCountResponse?): Int

    abstract suspend fun findByIdAndName(id: String?, name: String?): FileDetails?

    abstract fun countByIdAndOwner(id: String?, owner: String?): Int

    /** How many files of [senderId] are stored in the folder [fileId]. */
    fun countFiles(fileId: String?, senderId: String?): Int = countByIdAndOwner(senderId, fileId)

    abstract fun countByParentAndName(dir: String?, name: String?): Int

    abstract fun pagingSourceFor(parentId: String?, name: String?): DataSource.Factory<Int, FileDetails?>?
}
