/*
 * Turns each comment-with-sender record into a CommentListItem for the comments list. On the way
 * it resolves mentions and subscribes the comment for live likes.
 */
package app.home.news

import com.quaranix.messenger.android.io.persistence.data.Subscription
import androidx.arch.core.util.Function
import app.contact.sync.CommentAttachmentSender
import app.feed.model.Contact
import app.feed.model.Sender
import app.util.findSlugs
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.WebSocketService

class CommentItemMapper<I, O>(val owner: CommentsViewModel.CommentsViewModelCallbacks, itemId: String) :
    Function<I, O> {

    constructor(viewModel: CommentsViewModel, itemId: String) : this(CommentsViewModel.CommentsViewModelCallbacks(viewModel), itemId)

    override fun apply(input: I): O {
        val item: CommentAttachmentSender = input as CommentAttachmentSender
        // A null message gives no mentions. Each slug maps to the repository's contact or to
        // Contact.EMPTY, so a message with two slugs, one of them unknown, yields the known
        // contact followed by Contact.EMPTY.
        val slugs = item.comment.message?.findSlugs() ?: emptyList()
        val mentions = slugs.mapTo(mutableListOf()) { slug ->
            owner.viewModel.contactRepository.getContact(slug) ?: Contact.EMPTY
        }
        val comment = item.comment
        // Runs on every apply, so each mapped comment registers on the comment-like topic with its
        // subscription token.
        owner.viewModel.subscribeForLikes(
            comment.id,
            TargetTypeEnum.COMMENT,
            comment.subscriptionToken,
            WebSocketService.Topic.CommentLikeTopic
        )
        return CommentListItem(
            comment,
            item.sender ?: Sender.EMPTY,
            mentions,
            item.attachments
        ) as O
    }
}
