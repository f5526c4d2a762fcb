/*
 * Declares abstract comment data access for a subclass to implement: counts, single lookup, and
 * likes counted, paged or kept as a LikeCountResponse.
 */
package app.persistence.dao

import androidx.paging.DataSource
import app.contact.sync.CommentAttachmentSender
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.Comment

/** Comments with their senders and attachments. */
abstract class CommentDao : BaseDao<Comment>() {
    abstract fun countComments(targetId: String?): Int

    abstract fun countChildren(id: String?): Int

    abstract fun findComment(id: String?): Comment?

    abstract fun countLikes(targetId: String?, type: TargetTypeEnum?): Int

    /**
     * Returns a paging factory with Int keys, not a list, so rows load page by page.
     */
    abstract fun pagedLikes(targetId: String?, type: TargetTypeEnum?): DataSource.Factory<Int, CommentAttachmentSender>

    /**
     * Suspending; call it from a coroutine.
     */
    abstract suspend fun loadLikeCount(id: String?): LikeCountResponse?

    abstract fun updateLikeCount(commentId: String?, value: LikeCountResponse?): Int
}
