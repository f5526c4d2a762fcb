/*
 * Shows a shared timeline post on the details screen. onCreateView inflates the layout, and
 * bindTimelineItem then fills it through requireView(), so binding must happen after the view
 * exists. The binding fills the item text, two header views, the sticky marker and an image group.
 * It also fills a recycler list of link previews, video previews and non-image attachments.
 */
package app.timeline.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.channel.contact.LinkMessageClickHandler
import app.chat.attachments.linkify
import app.util.dpToPx
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.views.ImageGroupView
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.zalando.engage.android.R

/**
 * Implementing LinkMessageClickHandler lets the fragment pass itself to linkify as the handler for
 * clicked links.
 */
class SharedPostFragment : BaseTimelineDetailsFragment(), LinkMessageClickHandler {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val itemView = inflater.inflate(
            R.layout.fragment_timeline_details_shared_post,
            container,
            false
        )

        return itemView
    }
    /**
     * Runs the base binding first, then returns early with the views untouched when the wrapper
     * has no timeline.
     */
    override fun bindTimelineItem(timelineItem: TimelineDetailsViewModel.TimelineItemWithMentions) {
        super.bindTimelineItem(timelineItem)
        val itemWrapper = timelineItem.timeline ?: return
        val item = itemWrapper.timelineItem
        // Timeline item text
        val message = item.data?.message
        // With a null message the text view keeps its previous text, and the read-more view is
        // hidden only in this branch.
        if (message != null) {
            with(requireView()) {
                val messageTextView = findViewById<TextView>(R.id.timelineItemText)
                messageTextView.text = textFormatter.toMarkdown(message)
                messageTextView.linkify(
                    timelineItem.mentions,
                    this@SharedPostFragment,
                    requireView()
                )
                messageTextView.setLinkTextColor(messageTextView.context.getColor(R.color.action_color))
                val readMoreLayout = findViewById<TextView>(R.id.timelineItemTextReadMore)
                readMoreLayout.visibility = View.GONE
            }
        }

        // post headerView
        requireView().findViewById<TimelineHeaderView>(R.id.timelineHeader)
            .bindItem(item, this, this)

        // shared post headerView
        requireView().findViewById<TimelineHeaderView>(R.id.shareHeaderView).bindItem(
            item.copy(itemType = TimelineItemType.SHARED_POST),
            this,
            this
        )
        // post text
        requireView().findViewById<TextView>(R.id.timelineItemShareText).let {
            // Becomes null when the share response or its message is missing, which clears any
            // earlier text.
            it.text = item.relevantShareResponse?.data?.message?.let { message ->
                textFormatter.toMarkdown(message)
            }
            it.linkify(
                timelineItem.mentions,
                this@SharedPostFragment,
                requireView()
            )
            it.setLinkTextColor(it.context.getColor(R.color.action_color))
            val message = item.relevantShareResponse?.data?.message
            // An empty string is still formatted and set above, but it hides the view just like
            // null.
            it.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        requireView().findViewById<View>(R.id.stickyHeaderSharedPost).let {
            // Shown only for unread items whose expiry is later than System.currentTimeMillis(). A null expiry
            // counts as 0, so it hides the marker.
            it.visibility = if (item.unread == true &&
                (item.stickyExpiry ?: 0L) > System.currentTimeMillis()
            ) View.VISIBLE
            else View.GONE
        }

        // Images and attachments
        val images = itemWrapper.attachments.filter {
            // Images are picked by isImage, but the list below excludes by contentType, so an
            // attachment where the two tests disagree can land in both places or in neither.
            it.isImage
        }

        val imageGroup = requireView().findViewById<ImageGroupView>(R.id.imageGroupView)

        // If the item has images to show, set up image group to show the data and
        // adjust layout margins downstream also
        if (images.isNotEmpty()) {

            imageGroup.bindImages(
                images, previewRepository
            )
            imageGroup.visibility = View.VISIBLE

            // A click anywhere on the group opens all of the filtered images, not one chosen
            // image.
            imageGroup.setOnClickListener {
                pageCache.showImages(images)
            }

            // The cast assumes the group's parent is a ConstraintLayout, and the 16dp margins are
            // applied again on every bind.
            val imageParams = imageGroup.layoutParams as ConstraintLayout.LayoutParams
            imageParams.also {
                it.marginStart = 16.dpToPx()
                it.marginEnd = 16.dpToPx()
                it.bottomMargin = 16.dpToPx()
            }
            // Requests a new layout so the changed margins take effect.
            imageGroup.requestLayout()
        } else {
            imageGroup.visibility = View.GONE
        }

        // Add attachments and link/video previews to adapter source
        // for displaying in a recyclerview
        val linkAndVideoPreviews = arrayListOf<Any>()
        // Each preview type is sorted only within itself. Link previews at positions 2 and 0 and a
        // video at 1 come out as link0, link2, video1, and non-image attachments follow in their
        // original order.
        item.linkPreviews?.let {
            linkAndVideoPreviews.addAll(
                it.sortedBy { it.position }
            )
        }
        item.videoPreviews?.let {
            linkAndVideoPreviews.addAll(
                it.sortedBy { it.position }
            )
        }
        linkAndVideoPreviews.addAll(
            itemWrapper.attachments.filter {
                it.contentType != AttachmentType.IMAGE
            }
        )

        val recyclerView = requireView().findViewById<RecyclerView>(
            R.id.timelineItemDocumentsAndLinkPreviews
        )

        if (linkAndVideoPreviews.isNotEmpty()) {
            recyclerView.also { list ->
                list.visibility = View.VISIBLE
                list.layoutManager = linkPreviewLayoutManager
                // Removing before adding keeps repeated binds from stacking the decoration and
                // doubling the spacing.
                list.removeItemDecoration(attachmentsSpacingItemDecoration)
                list.addItemDecoration(attachmentsSpacingItemDecoration)

                previewsAdapter.items = linkAndVideoPreviews
                // The whole list is replaced, so a full refresh is signalled.
                previewsAdapter.notifyDataSetChanged()

                list.adapter = previewsAdapter
            }
        } else {
            // The adapter keeps its old items while hidden, and the next non-empty bind replaces
            // them.
            recyclerView.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
