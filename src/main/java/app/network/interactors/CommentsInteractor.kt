/*
 * Talks to the comments API and mirrors the results into local storage through
 * CommentSyncRepository. Fetching pulls comments for a target, fills in like counts with a second
 * request, then optionally clears and saves them. Posting and deleting change local storage only
 * after the server reports success. All three suspend calls catch every exception, pass it to
 * errorHandler and return emptyErrorResponse() instead of the real response.
 */
package app.network.interactors

import app.contact.sync.CommentSyncRepository
import app.messenger.util.emptyErrorResponse
import app.messenger.util.extractResponse
import app.messenger.util.fetchComments
import app.db.migrations.SessionPreferences
import app.feed.model.Sender
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.PostCommentRequest
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import retrofit2.Response

@OpenForTesting
class CommentsInteractor internal constructor(
    private val coyoApiInterface: CoyoApiInterface,
    private val commentDaoWrapper: CommentSyncRepository,
    private val errorHandler: ErrorStateHandler,
    private val sharedPrefsStorage: SessionPreferences
) {

    suspend fun getComments(
        targetType: TargetTypeEnum,
        targetId: String,
        types: List<String>,
        start: Int = 0,
        limit: Int = 20,
        clearExisting: Boolean = false,
        persist: Boolean = true,
    ): Response<Map<String, ContentResponse<CommentResponse>>> {
        return try {
            val fetchComments = coyoApiInterface.fetchComments(targetType.value, targetId, types, start = start, limit = limit, expand = "delete,like").apply {
                // Entries whose value or content is null are skipped entirely, so no delete runs
                // for them either. getLikes mutates these same CommentResponse objects, so both
                // the returned response and the objects passed to saveComments carry the counts.
                this.body()?.forEach { entry ->
                    entry.value?.content?.let { comments ->
                        getLikes(comments)
                        // With clearExisting=true and persist=false, the stored comments for the
                        // key are removed and nothing replaces them.
                        if (clearExisting) {
                            commentDaoWrapper.deleteByTargetId(entry.key)
                        }
                        if (persist) saveComments(comments)
                    }
                }
            }
            fetchComments
        } catch (e: Exception) {
            // This also catches failures thrown by getLikes or the repository, which discards a
            // response that had already arrived.
            errorHandler.handle(e)
            emptyErrorResponse()
        }
    }

    suspend fun postComment(
        targetType: TargetTypeEnum,
        senderId: String, realTargetId: String,
        content: String,
        attachments: List<SendMessageRequest.Attachment>
    ): Response<CommentResponse> {
        return try {
            val comment = PostCommentRequest(
                targetType = targetType.value,
                targetId = realTargetId,
                authorId = senderId,
                message = content,
                attachments = attachments,
            )
            coyoApiInterface.postComment("*", comment).apply {
                // A failed response, or one with an empty body, is returned unchanged and does not
                // touch local storage.
                if (isSuccessful) {
                    body()?.let { commentResponse ->
                        saveComments(listOf(commentResponse))
                    }
                }
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
            emptyErrorResponse()
        }
    }

    suspend fun deleteComment(commentId: String): Response<Void> {
        return try {
            coyoApiInterface.deleteComment(commentId, "*").apply {
                // After an unsuccessful response the local copy stays, so storage only drops
                // comments whose deletion the server confirmed.
                if (isSuccessful) {
                    commentDaoWrapper.deleteById(commentId)
                }
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
            emptyErrorResponse()
        }
    }

    /**
     * Builds three views of the list for saveAll: the models, the authors (Sender.EMPTY when
     * author is null) and an id-to-attachments map (an empty list when there are none). With
     * duplicate ids, toMap keeps the last.
     */
    fun saveComments(comments: List<CommentResponse>) {
        commentDaoWrapper.saveAll(
            comments.map { it.toComment() },
            comments.map { it.author?.toSender() ?: Sender.EMPTY },
            comments.map { it.id to (it.attachments?.map { attachment -> attachment.toAttachment(it.id, attachment.id) } ?: listOf()) }.toMap()
        )
    }

    /**
     * There is no try block here, so request failures reach the caller. Ids in the reply with no
     * matching comment are ignored, and a null extracted response leaves every count unchanged.
     */
    suspend fun getLikes(likable: List<CommentResponse>) {
        if (likable.isEmpty()) return

        coyoApiInterface.getLikes(
            TargetTypeEnum.COMMENT.value,
            sharedPrefsStorage.userId,
            likable.map { it.id }
        ).extractResponse()?.forEach { (id, likeCount) ->
            likable.find { it.id == id }?.likeCountResponse = likeCount
        }
    }
}
