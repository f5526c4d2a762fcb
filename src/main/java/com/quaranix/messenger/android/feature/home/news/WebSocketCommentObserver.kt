/*
 * Turns web socket events into updates for a CommentsFragment, with websocketSwitch choosing which
 * kind of event stream this observer handles. Switch 0 forwards like events for comments, timeline
 * items and files to matching view model updates, reading the target id, sender id, count and
 * creation time. Switch 1 handles comment lifecycle events. Created and Deleted change the count
 * shown in the commentCount view and report it through onCountChanged, and Created also decides
 * whether to show the scroll overlay. Any other switch value throws NullPointerException.
 */
package com.quaranix.messenger.android.feature.home.news

import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.chat.attachments.fadeIn
import app.util.gone
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentLikeWebSocketResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Created
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Deleted
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Reported
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Updated
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.FileLikeWebSocketResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.TimelineLikeWebSocketResponse
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.launch

class WebSocketCommentObserver<T>(
    @JvmField val websocketSwitch: Int,
    @JvmField val demoWebsocketComment: Any
) : androidx.lifecycle.Observer<T> {

    override fun onChanged(t: T) {
        when (websocketSwitch) {
            0 -> when (val response = t as WebSocketResponse) {
                is CommentLikeWebSocketResponse.LikeResponse -> response.content?.let {
                    val fragment = (demoWebsocketComment as CommentsFragment)
                    fragment.viewModel.updateCommentLikeState(
                        it.target.id,
                        it.sender.id,
                        it.count,
                        it.created
                    )
                }
                is TimelineLikeWebSocketResponse.LikeResponse -> response.content?.let {
                    val fragment = (demoWebsocketComment as CommentsFragment)
                    fragment.viewModel.updateTimelineLikeState(
                        it.target.id,
                        it.sender.id,
                        it.count,
                        it.created
                    )
                }
                is FileLikeWebSocketResponse.LikeResponse -> response.content?.let {
                    val fragment = (demoWebsocketComment as CommentsFragment)
                    fragment.viewModel.updateFileLikeState(
                        it.target.id,
                        it.sender.id,
                        it.count,
                        it.created
                    )
                }
                else -> timber.log.Timber.d("Not supported response of type: ${response.type} received")
            }
            1 -> {
                // Switch 1 logs every event before it is dispatched by type.
                val webSocketResponse = t as WebSocketResponse
                timber.log.Timber.d("WebSocket comment event received: $webSocketResponse")
                when (webSocketResponse) {
                    is Created -> {
                        // The current count is read back from the on-screen text, not from the
                        // view model, so it stays in step with what updateCommentCount last
                        // displayed.
                        if ((demoWebsocketComment as CommentsFragment).view!!.findViewById<TextView>(
                                R.id.commentCount
                            ).text?.isNotEmpty() == true
                        ) {
                            val commentsCount =
                                demoWebsocketComment.view!!.findViewById<TextView>(
                                    R.id.commentCount
                                ).text.toString().toInt()
                            // For example, a displayed "4" becomes 5, and that value is both shown
                            // and passed to onCountChanged.
                            val newCountOfComments = commentsCount + 1
                            demoWebsocketComment.updateCommentCount(newCountOfComments)
                            demoWebsocketComment.onCountChanged.invoke(newCountOfComments)
                        } else {
                            // An empty count text is treated as no comments yet, so the first
                            // Created event sets the count to 1.
                            demoWebsocketComment.updateCommentCount(1)
                            demoWebsocketComment.onCountChanged.invoke(1)
                        }
                        // The count is raised even when the event has no content, in which case no
                        // item is inserted.
                        webSocketResponse.content?.let {
                            demoWebsocketComment.viewModel.insertCommentItem(it)
                        }
                        // commentsLoaded is set without the overlay when
                        // the first visible position is 0 or less, or when the current user wrote
                        // the comment. Otherwise the scroll-to-bottom overlay fades in over 200
                        // ms, unless it is already visible.
                        if (demoWebsocketComment.commentsLayoutManager.findFirstVisibleItemPosition() <= 0) demoWebsocketComment.commentsLoaded =
                            true
                        else if (webSocketResponse.content?.author?.id == demoWebsocketComment.senderProvider.getUserId()) demoWebsocketComment.commentsLoaded =
                            true
                        else if (!demoWebsocketComment.view!!.findViewById<FrameLayout>(R.id.scrollToBottomOverlay).isVisible) {
                            demoWebsocketComment.view!!.findViewById<FrameLayout>(R.id.scrollToBottomOverlay)
                                .fadeIn(200L)
                            // The click handler is set in the fragment's coroutine scope after the
                            // fade-in has started.
                            demoWebsocketComment.launch {
                                demoWebsocketComment.view?.findViewById<FrameLayout>(R.id.scrollToBottomOverlay)
                                    ?.setOnClickListener {
                                        // Tapping the overlay scrolls to position 0, the same
                                        // position the first-visible check above tests, and then
                                        // marks comments loaded and hides the overlay.
                                        demoWebsocketComment.commentsLayoutManager.scrollToPosition(0)
                                        demoWebsocketComment.commentsLoaded = true
                                        demoWebsocketComment.view?.findViewById<FrameLayout>(R.id.scrollToBottomOverlay)?.gone()
                                    }
                            }
                        }
                        // The subscribe state is refreshed after every Created event, whichever
                        // overlay branch ran.
                        demoWebsocketComment.viewModel.updateSubscribeState()
                    }
                    is Deleted -> {
                        // When the count text is empty, a deletion leaves the displayed count
                        // unchanged, although the comment is still deleted below.
                        if ((demoWebsocketComment as CommentsFragment).view!!.findViewById<TextView>(R.id.commentCount).text?.isNotEmpty() == true) {
                            val commentsCount =
                                demoWebsocketComment.view!!.findViewById<TextView>(
                                    R.id.commentCount
                                ).text.toString().toInt()
                            val newCountOfComments = commentsCount - 1
                            // The count never drops below zero. For example, a displayed "0" gives
                            // -1, which is clamped to 0.
                            val coercedCount = Math.max(newCountOfComments, 0)
                            demoWebsocketComment.updateCommentCount(coercedCount)
                            demoWebsocketComment.onCountChanged.invoke(coercedCount)
                        }
                        webSocketResponse.content?.let {
                            // The deletion goes to the DAO wrapper inside the view model's
                            // coroutine scope, so it runs after this callback returns.
                            demoWebsocketComment.viewModel.launch { demoWebsocketComment.viewModel.commentDaoWrapper.deleteById(it) }
                        }
                    }
                    is Updated -> {
                        val fragment = demoWebsocketComment as CommentsFragment
                        webSocketResponse.content?.let {
                            fragment.viewModel.updateCommentItem(it)
                        }
                    }
                    is Reported -> {
                        // The reported content is logged before the view model marks the comment,
                        // even when the content is null.
                        timber.log.Timber.d("Comment Reported for: %s", webSocketResponse.content)
                        val fragment = demoWebsocketComment as CommentsFragment
                        webSocketResponse.content?.let {
                            fragment.viewModel.markCommentAsReported(it)
                        }
                    }
                    else -> {
                        // Events of any other type are only logged.
                        timber.log.Timber.d("WebSocket comment event is unknown")
                    }
                }
            }
            else -> {
                throw NullPointerException()
            }
        }

    }

}
