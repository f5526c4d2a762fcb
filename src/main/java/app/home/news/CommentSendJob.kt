/*
 * Posts a comment with its pending attachments for the current item, calls the callback on the UI
 * context, then removes the sent uploads from the shown list.
 */
package app.home.news

import app.persistence.dao.getAll
import kotlinx.coroutines.withContext
import timber.log.Timber

class CommentSendJob(
    private val viewModel: CommentsViewModel,
    private val content: String,
    private val onSent: () -> Unit
) {
    suspend fun send() {
        val fileUploadDao = viewModel.attachmentDaoWrapper.fileUploadDao
        val fileUploads = fileUploadDao.getAll()
        // Reading the uploads once means the same snapshot decides both what is sent and what is
        // removed.
        val toSend = viewModel.toSendAttachments(fileUploads)
        // Without a current item, nothing is posted or pruned.
        viewModel.itemLiveData.value?.let {
            try {
                val result = viewModel.commentsInteractor.postComment(
                    targetType = it.targetType,
                    senderId = viewModel.sharedPrefsStorage.getUserId(),
                    realTargetId = it.realTargetId,
                    content = content,
                    attachments = toSend
                )
                if (result.isSuccessful()) {
                    val comment = result.body()
                    Timber.d("Comment sent successfully: $comment")
                }
                // Runs even when the response is not successful; only a thrown exception skips it.
                withContext(viewModel.uiContext) {
                    onSent()
                }
            } catch (e: Exception) {
                viewModel.errorHandler.handleError(e)
            } finally {
                // keep only the uploads whose stored copy's server id matches none of the sent attachments
                val sent = fileUploads.filter { upload -> toSend.any { it.uid == upload.serverUid } }.map { it.id }
                // Because this is in finally, pruning also follows a failed post; postValue allows
                // the call off the main thread.
                viewModel.uploads.postValue(ArrayList(viewModel.uploads.value.orEmpty().filter { !sent.contains(it.id) }))
            }
        }
    }
}
