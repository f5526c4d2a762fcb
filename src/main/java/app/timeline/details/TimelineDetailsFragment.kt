/*
 * Concrete details fragment that inflates the post layout through data binding and fills it from
 * each mentions emission. It extends the base binding with the formatted message, header, sticky
 * banner, image group and a list of link previews, video previews and other attachments. Local
 * image attachments go to the image group, and every other attachment goes to the preview list
 * through the shared adapter. On the first bind it also registers a single WebSocket observer that
 * passes item-reported events to the view model.
 */
package app.timeline.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.channel.contact.LinkMessageClickHandler
import app.timeline.details.TimelineDetailsViewModel.TimelineItemWithMentions as TimelineItem
import app.ui.binding.FragmentTimelineDetailsPostBinding
import app.chat.attachments.linkify
import app.feed.model.TimelineItem as TimelineItemResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.zalando.engage.android.R
import time.currentTimeMillis
import timber.log.Timber
import util.hasItemDecoration

class TimelineDetailsFragment : BaseTimelineDetailsFragment(), LinkMessageClickHandler {

    /**
     * Set in onCreateView; bindTimelineItem uses it, which works because mentions are only
     * observed from onStart, after the view exists.
     */
    lateinit var binding: FragmentTimelineDetailsPostBinding

    /**
     * A fragment-level flag, so the WebSocket observer is added once however many times the item
     * is rebound.
     */
    private var webSocketObserved = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTimelineDetailsPostBinding.inflate(inflater, container, false)
        // Lets bound LiveData in the layout stop updating when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun bindTimelineItem(timelineItem: TimelineItem) {
        super.bindTimelineItem(timelineItem)
        timelineItem.timeline?.let {
            val timelineItemResponse: TimelineItemResponse = it.timelineItem
            binding.post.reportedUnderReview.setReportedText(viewModel.getTranslation(R.string.timeline_feed_item_reported))
            // Sets the visibility of the reported message item
            binding.post.reportedUnderReview.root.visibility = if (timelineItemResponse.reportThresholdExceeded == true) View.VISIBLE else View.GONE
            // Sets the visibility of un reported message item
            binding.post.timeLineItemDataLayout.visibility = if (timelineItemResponse.reportThresholdExceeded == true) View.GONE else View.VISIBLE

            // If the message is null, the text view keeps whatever it showed before.
            timelineItemResponse.data?.message?.let { message ->
                binding.post.timelineItemText.also { textView ->
                    textView.text = textFormatter.format(message)
                    // Turns the given mentions into clickable spans, with this fragment as the
                    // click handler.
                    textView.linkify(
                        timelineItem.mentions,
                        this,
                        view,
                    )
                    textView.setLinkTextColor(textView.context.getColor(R.color.action_color))
                    // The read-more control is always hidden on this screen.
                    binding.post.timelineItemTextReadMore.visibility = View.GONE
                }
            }

            binding.post.timelineHeader.bindItem(timelineItemResponse, this,this)

            // Shown only when unread is true and the expiry is in the future; a null expiry
            // becomes 0 and hides it, for example.
            binding.stickyHeader.root.visibility = if (timelineItemResponse.unread == true &&
                (timelineItemResponse.stickyExpiry ?: 0L) > currentTimeMillis()
            ) View.VISIBLE else View.GONE

            // These are local images; the complementary filter at 217 sends everything else to the
            // preview list.
            val imageAttachments = it.attachments.filter {
                it.isImage && it.isLocal
            }
            if (imageAttachments.isNotEmpty()) {
                binding.post.imageGroupView.also { imageContainerLayout ->
                    imageContainerLayout.bindImages(imageAttachments, previewRepository)
                    imageContainerLayout.visibility = View.VISIBLE
                    imageContainerLayout.setOnClickListener {
                        pageCache.showImages(imageAttachments)
                    }
                }
            } else {
                binding.post.imageGroupView.visibility = View.GONE
            }

            val items: MutableList<Any> = mutableListOf()
            // List order is link previews by position, then video previews by position, then
            // attachments, so link positions 2,0 end up as 0,2.
            timelineItemResponse.linkPreviews?.sortedBy { lp -> lp.position }?.let { items.addAll(it) }
            timelineItemResponse.videoPreviews?.sortedBy { vp -> vp.position }?.let { items.addAll(it) }

            items.addAll(
                it.attachments
                    .filter { !(it.isImage && it.isLocal) }
            )
            binding.post.timelineItemDocumentsAndLinkPreviews.also { layout ->
                if (items.isNotEmpty()) {
                    layout.visibility = View.VISIBLE
                    layout.layoutManager = linkPreviewLayoutManager
                    // The RecyclerView survives rebinds, so the decoration is checked first to
                    // avoid adding the spacing twice.
                    if (!layout.hasItemDecoration(attachmentsSpacingItemDecoration)) {
                        layout.addItemDecoration(attachmentsSpacingItemDecoration)
                    }
                    previewsAdapter.apply {
                        updateItems(items)
                        // A full refresh, because updateItems replaces the whole list.
                        notifyDataSetChanged()
                        layout.adapter = this
                    }
                } else {
                    layout.visibility = View.GONE
                }
            }
        }
        if (!webSocketObserved) {
            webSocketObserved = true
            // Observed with the fragment as owner, so it lives as long as the guard flag and is
            // not tied to the view.
            viewModel.webSocketResponse.observe(this, Observer {
                when (it) {
                    is WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse -> {
                        // Reported events without content are ignored.
                        it.content?.let { content ->
                            viewModel.onItemReported(content)
                        }
                    }
                    else -> {
                        // Every other event type is only logged.
                        Timber.d("webSocketEvents: Unexpected WebSocket event")
                    }
                }
            })
        }
    }

}
