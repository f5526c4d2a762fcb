package com.quaranix.messenger.android.feature.home.news

import app.home.news.CommentTarget
import app.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/*
 * What the comments screen asks of its view model. Server failures go to the view model's error
 * handler.
 */

/** Shows the comments of [target]: the comment list, permissions and live updates follow it. */
internal fun CommentsViewModel.loadComments(target: CommentTarget) {
    itemLiveData.value = target
}

/** Deletes the comment [commentId]; the stored copy goes once the server confirms. */
internal fun CommentsViewModel.deleteComment(commentId: String) {
    launch {
        commentsInteractor.deleteComment(commentId)
    }
}

/** Likes ([like] true) or unlikes the comment [commentId] for the user [userId]. */
internal fun CommentsViewModel.likeDislikeComment(like: Boolean, targetType: TargetTypeEnum, commentId: String, userId: String) {
    launch {
        try {
            if (like) {
                likesRepository.likeItem(targetType, commentId, userId)
            } else {
                likesRepository.dislikeItem(targetType, commentId, userId)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }
}
