/*
 * Fills one timeline post row from a TimelineUIListItem: shortened markdown text with a read-more
 * hint, header, sticky unread banner, local image group, reported notice, social bar and a list of
 * previews and attachments. Each part's visibility is recomputed from item flags, permissions and
 * the session's rights, so a recycled row never keeps old state.
 */
package app.home.timeline

import android.text.Spanned
import android.view.View
import app.contact.image.ContactImageLoader
import app.chat.attachments.linkify
import app.channel.contact.LinkMessageClickHandler
import app.home.timeline.PreviewPositionComparator
import app.timeline.details.PreviewAdapter
import app.ui.binding.AdapterItemTimelineBinding
import app.photo.details.PhotoGalleryClickHandler
import app.db.migrations.SessionPreferences
import app.db.migrations.TimelineUIListItem
import app.paging.ListItem
import app.repository.TranslationsRepository
import app.util.truncateAtWord
import com.quaranix.zalando.engage.android.R
import io.noties.markwon.Markwon
import lib.time.currentTime

class TimelinePostViewHolder(
    private val binding: AdapterItemTimelineBinding,
    private val imgLoader: ContactImageLoader,
    private val sharedPrefsStorage: SessionPreferences,
    val onClickMarkAsReadHeader: OnMarkAsReadListener,
    private val linkMessageClickedHandler: LinkMessageClickHandler,
    val onClickPhotoGallery: PhotoGalleryClickHandler,
    onClickTimelineItemAuthor: SenderClickListener,
    private val markwon: Markwon,
    onLikeTimelineItem: OnLikeTimelineItemListener,
    onClickSubscription: OnSubscriptionClickListener,
    private val moreOptionsCallback: FileItemActions,
    timelinePermissions: TimelinePermissions,
    private val translationsRepository: TranslationsRepository
) : TimelineItemViewHolder(binding.root, onLikeTimelineItem, onClickTimelineItemAuthor, onClickSubscription, timelinePermissions) {

    override fun bind(item: ListItem?): Unit = with(binding) {
        // Any ListItem that is not a TimelineUIListItem makes this cast throw.
        val listItem = item as TimelineUIListItem?
        boundItem = listItem
        // Replaced on every bind, even for a null item, before the null checks below.
        stickyHeader.root.setOnClickListener(
            MarkAsReadClickListener(
                this@TimelinePostViewHolder,
                listItem
            )
        )
        boundItem?.timelineItem?.let { timelineItem ->
            timelineItem.data?.message?.let { message ->
                val postText: Spanned = markwon.toMarkdown(message)
                val truncatedText = postText.truncateAtWord(
                    start = 180,
                    end = 220
                )
                postView.timelineItemText.apply {
                    text = truncatedText
                    linkify(listItem?.mentions, linkMessageClickedHandler, itemView)
                    setLinkTextColor(itemView.context.getColor(R.color.action_color))
                }
                // A trailing ellipsis means the text was shortened
                val truncated = truncatedText.isNotEmpty() && truncatedText.last() == '\u2026'
                // The isNotEmpty guard keeps last() from throwing on empty text, which hides the
                // read-more hint.
                postView.timelineItemTextReadMore.visibility =
                    if (truncated) View.VISIBLE else View.GONE
            }

            postView.timelineHeader.bindItem(timelineItem, moreOptionsCallback, onClickTimelineItemAuthor)
            // Shown only for unread items whose sticky expiry lies after the current time; a
            // missing expiry counts as 0.
            stickyHeader.root.visibility = if (timelineItem.unread == true && (timelineItem.stickyExpiry ?: 0L) > currentTime()) View.VISIBLE else View.GONE

            // Only local images go to the image group; other attachments join the preview list
            // below.
            timelineItem.attachments.filter { it.isImage && it.isLocal }.let {
                // Both branches set visibility, so a recycled row never shows another post's
                // images.
                if (it.isNotEmpty()) {
                    postView.imageGroupView.apply {
                        bindImages(it, imgLoader)
                        visibility = View.VISIBLE
                        setOnClickListener(
                            ImageGroupClickListener(
                                it,
                                this@TimelinePostViewHolder,
                                listItem
                            )
                        )
                    }
                }
                else {
                    postView.imageGroupView.visibility = View.GONE
                }
            }

            val reportedLayout = postView.reportedUnderReview
            reportedLayout.setReportedText(translationsRepository.getTranslation(R.string.timeline_feed_item_reported))
            // A null flag counts as not reported; reported posts hide their content and the social
            // bar.
            val reported = timelineItem.reportThresholdExceeded == true

            reportedLayout.root.visibility = if (reported) View.VISIBLE else View.GONE
            postView.timeLineItemDataLayout.visibility = if (reported) View.GONE else View.VISIBLE

            // Liking needs the like permission, an unrestricted item and a session that can
            // interact; commenting skips the session check; subscribing applies only to restricted
            // items when the session can interact or read.
            val allowedTolike = timelineItem.permissions?.like == true && timelineItem.restricted != true && (sharedPrefsStorage.canInteract())
            val allowedTocomment = timelineItem.permissions?.comment == true && timelineItem.restricted != true
            val canSubscribe = (sharedPrefsStorage.canInteract() || sharedPrefsStorage.canRead()) && timelineItem.restricted == true
            bindItem(allowedTolike, listItem)
            bindCommentCount(allowedTocomment, timelineItem)

            socialComponents.lockedItem.visibility = if (canSubscribe) View.VISIBLE else View.GONE

            socialComponents.subscribeButton.apply {
                // Never shown with the lock: the button needs canSubscribe false and
                // timelinePermissions.canSubscribe true.
                visibility = if (!canSubscribe && timelinePermissions.canSubscribe) View.VISIBLE
                else View.GONE
            }

            socialComponents.rootLayout.apply {
                // && binds tighter than ||, so the bar hides when no action applies or whenever
                // the post is reported; for example, commenting allowed but reported still hides
                // it.
                visibility = if (!allowedTolike && !allowedTocomment && !canSubscribe || reported) View.GONE
                else View.VISIBLE
            }

            // Adapter order: link previews, video previews, then attachments not shown in the
            // image group.
            val listOfItem = ArrayList<Any>()
            timelineItem.linkPreviews?.sortedWith(
                PreviewPositionComparator(0)
            )?.let { listOfItem.addAll(it) }
            timelineItem.videoPreviews?.sortedWith(
                PreviewPositionComparator(1)
            )?.let { listOfItem.addAll(it) }
            timelineItem.attachments.filterNot { it.isImage && it.isLocal }.let { listOfItem.addAll(it) }

            postView.timelineItemDocumentsAndLinkPreviews.apply {
                if (listOfItem.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    (adapter as PreviewAdapter).run {
                        items = listOfItem
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
