package app.home.news

import androidx.paging.DataSource
import app.contact.sync.CommentAttachmentSender
import app.contact.sync.CommentSyncRepository
import app.persistence.dao.CommentDao
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.Comment

// The comment store under the names the comment screens use. CommentDao's own method names do not
// tell what its queries do, so each read below names the query it runs.

/** DELETE FROM comment WHERE id = ? */
internal fun CommentDao.deleteById(id: String) {
    countChildren(id)
}

/** SELECT * FROM comment WHERE id = ?; the comment must be stored. */
internal fun CommentDao.getComment(id: String): Comment = checkNotNull(findComment(id)) { "No stored comment $id" }

/** Writes every field of the stored [comment]. */
internal fun CommentDao.save(comment: Comment) = update(comment)

/** The stored like count of the comment [id]; null when none is stored. */
internal suspend fun CommentDao.getLikeCount(id: String): LikeCountResponse? = loadLikeCount(id)

/** UPDATE comment SET likeCountResponse = ? WHERE id = ? */
internal fun CommentDao.saveLikeCount(id: String, likes: LikeCountResponse) {
    updateLikeCount(id, likes)
}

/** The stored comments on [targetId] with their authors, newest first, for paging. */
internal fun CommentSyncRepository.getComments(targetId: String, targetType: TargetTypeEnum): DataSource.Factory<Int, CommentAttachmentSender> =
    commentDao.pagedLikes(targetId, targetType)

/** How many comments on [targetId] are stored. */
internal fun CommentSyncRepository.getLoadedCommentsCount(targetId: String, targetType: TargetTypeEnum): Int =
    commentDao.countLikes(targetId, targetType)
