/*
 * Renders one comment row: bind fills text, author, avatar, attachments, timestamp and the like
 * and delete controls from a CommentListItem, hiding most of them while the comment is reported.
 * Each visibility is set both ways on every bind because a recycled holder keeps the previous
 * comment's state.
 */
package app.home.news

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.channel.contact.LinkMessageClickHandler
import app.chat.attachments.linkify
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import app.home.news.CommentLikeClickListener
import app.home.news.CommentSenderClickListener
import app.home.timeline.SenderClickListener
import app.paging.BindableViewHolder
import app.paging.ListItem
import app.repository.TranslationsRepository
import app.ui.binding.CommentItemBinding
import app.util.formatRelativeTime
import com.quaranix.zalando.engage.android.R
import io.noties.markwon.Markwon
import java.util.Calendar

class CommentViewHolder(
    val binding: CommentItemBinding,
    val imageLoader: ContactImageLoader,
    val sharedPrefsStorage: SessionPreferences,
    val markwon: Markwon,
    val linkClickedHandler: LinkMessageClickHandler,
    val onClickSender: SenderClickListener,
    val fragment: Fragment,
    val translationsRepository: TranslationsRepository
) : BindableViewHolder<View, ListItem?>(binding.root) {

    override fun bind(item: ListItem?) {
        // A null item leaves the row as it was; a non-null item of another ListItem type makes the
        // cast throw.
        val comment = item as CommentListItem? ?: return
        binding.apply {
            message.isGone = comment.comment.isReported == true
            // A null message becomes empty text so a recycled row drops the previous message.
            message.text = comment.comment.message?.let { markwon.toMarkdown(it) } ?: ""
            // Called after the text is set so mentions are linked in the new text.
            message.linkify(comment.mentions, linkClickedHandler, view)
            message.setLinkTextColor(view.context.getColor(R.color.action_color))
            commentItemAuthor.text = comment.sender.displayName
            attachments.isVisible = !(comment.comment.isReported == true)
            (attachments.adapter as CommentAttachmentAdapter).apply {
                attachments = comment.attachments
                notifyDataSetChanged()
            }

            imageLoader.displayPersonAvatar(comment.sender.imageUrls.avatar, comment.sender.displayNameInitials, comment.sender.color, avatar.avatarImage, avatar.avatarInitials)
            // The first argument selects which of the listener's actions runs.
            avatar.avatarImage.setOnClickListener(
                CommentSenderClickListener(0, comment.sender, this@CommentViewHolder, comment)
            )
            commentItemAuthor.setOnClickListener(
                CommentSenderClickListener(1, comment.sender, this@CommentViewHolder, comment)
            )

            when {
                // The delete button appears only with delete permission on a comment that is not
                // reported; missing permissions hide it.
                comment.comment.permissions?.delete == true -> {
                    deleteButton.isGone = comment.comment.isReported == true
                    deleteButton.setOnClickListener(
                        CommentEditClickListener(comment, this@CommentViewHolder, comment)
                    )
                }
                else -> deleteButton.isGone = true
            }

            // Liking needs both the comment's own like permission and the session's like
            // permission; either false or a null permissions object disables it.
            val canLike =
                comment.comment.permissions?.like == true && sharedPrefsStorage.hasLikePermission()
            timestamp.text = formatRelativeTime(
                comment.comment.created,
                view.context.resources,
                Calendar.getInstance()
            )
            timestamp.isVisible = true
            likesText.text = comment.comment.likeCountResponse?.count?.toString() ?: ""
            // A missing count counts as 0 and hides the text; e.g. 3 likes on an unreported
            // likeable comment show "3".
            likesText.isVisible =
                canLike && ((comment.comment.likeCountResponse?.count
                    ?: 0) > 0 && comment.comment.isReported != true)
            // Both like controls get the same listener type and canLike, differing only in the
            // first argument.
            likesText.setOnClickListener(
                CommentLikeClickListener(
                    0,
                    comment.comment.likeCountResponse,
                    comment,
                    this@CommentViewHolder,
                    comment,
                    canLike
                )
            )

            viewTimelineReportedUnderReview.reportedTimelineLayout.isVisible =
                comment.comment.isReported == true
            viewTimelineReportedUnderReview.setReportedText(
                translationsRepository.getString(R.string.comments_reported)
            )

            // Highlighted when the current sender already liked it; a null like response counts as
            // not liked.
            likeButton.setTextColor(
                view.context.getColor(
                    when (comment.comment.likeCountResponse?.likedBySender == true) {
                        true -> R.color.action_color
                        else -> R.color.subtitle_color
                    }
                )
            )
            // Invisible rather than gone, so the button keeps its space and the row layout does
            // not shift.
            likeButton.isInvisible = comment.comment.isReported == true || !canLike
            likeButton.setOnClickListener(
                CommentLikeClickListener(
                    1,
                    comment.comment.likeCountResponse,
                    comment,
                    this@CommentViewHolder,
                    comment,
                    canLike
                )
            )
        }
    }
}
