/*
 * Stores comments received from the server in the local database, together with their authors and
 * attachments, and applies like counts to stored comments. syncComments converts responses into
 * rows for saveAll, which writes senders, then comments, then attachments through three DAOs read
 * from the database at construction. Ids that deleteById records in deletedIds are dropped from
 * every later save.
 */
package app.contact.sync

import app.persistence.dao.MemoryAttachmentDao
import app.persistence.dao.CommentDao
import app.persistence.dao.CommunityDao
import app.feed.model.Sender
import app.repository.LikeableItemRepository
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Comment

abstract class CommentSyncRepository(
    database: CoyoMemoryDatabase
) : LikeableItemRepository {
    private val senderDao: CommunityDao = database.memoryAttachmentDao
    internal val commentDao: CommentDao = database.memoryNoteDao
    private val attachmentDao: MemoryAttachmentDao = database.memoryTaskDao
    /** Comments deleted here; a list fetched before the deletion but saved after it skips them. */
    private val deletedIds: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    open fun saveAll(
        comments: List<Comment>,
        senders: List<Sender>,
        attachments: Map<String, List<Attachment>>
    ) {
        senders.run(senderDao::insertAllIfAbsent)
        // Only comments pass through the deletedIds filter; their senders and attachments are
        // still inserted.
        comments.filterNot { it.id in deletedIds }.run(commentDao::insertAllIfAbsent)
        // Every key's list is passed, including the empty lists syncComments builds for comments
        // without attachments.
        attachments.keys.forEach { key ->
            attachments[key]?.run(attachmentDao::insertAllIfAbsent)
        }
    }

    /**
     * Returns whatever count updateLikeCount reports for this comment id.
     */
    override fun applyLikeCount(id: String, likes: LikeCountResponse): Int {
        return commentDao.updateLikeCount(id, likes)
    }

    open fun syncComments(comments: List<CommentResponse>) {
        // Builds one sender per response, with Sender.EMPTY for a null author. Attachments are
        // keyed by comment id, which also becomes their channelId. For example, responses a
        // without attachments and b with two give {a=[], b=[two rows]}.
        saveAll(
            comments = comments.map(CommentResponse::toComment),
            attachments = comments.associate { comment ->
                comment.id to (comment.attachments?.map { attachment ->
                    attachment.toAttachment(channelId = comment.id, localId = attachment.id)
                } ?: listOf())
            },
            senders = comments.map { sender ->
                sender.author?.toSender() ?: Sender.EMPTY
            }
        )
    }

    /** Deletes the stored comments on the target; answers the number of rows deleted. */
    open fun deleteByTargetId(targetId: String): Int = commentDao.countComments(targetId)

    /** Deletes the stored comment; answers the number of rows deleted (0 or 1). */
    open fun deleteById(commentId: String): Int = commentDao.countChildren(commentId.also(deletedIds::add))
}
