/*
 * Renders a timeline item that shares a page or workspace. onAttach first checks that the host
 * implements OnClickDetailsTimelineItem. bindTimelineItem then fills the header, share message and
 * sticky header. Next it fills the page card: name, description, public or private icon,
 * subscriber count and avatar. It takes the card data from data.page and falls back to
 * data.workspace. If both are missing, the card views keep their previous contents. Last, it
 * routes taps on the shared content area to the host.
 */
package app.timeline.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.channel.contact.LinkMessageClickHandler
import app.chat.attachments.linkify
import app.chat.attachments.leftDrawableWithSize
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.zalando.engage.android.R

class TimelineSharedPageFragment : BaseTimelineDetailsFragment(), LinkMessageClickHandler {

    private lateinit var onClickDetailsTimelineItem: OnClickDetailsTimelineItem

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This check ensures onClickDetailsTimelineItem is set before any binding. A host without
        // the interface fails during attach.
        if (context !is OnClickDetailsTimelineItem) {
            throw RuntimeException("$context must implement OnClickDetailsTimelineItem")
        }
        onClickDetailsTimelineItem = context
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.view_timeline_shared_page, container, false)

    override fun bindTimelineItem(timelineItem: TimelineDetailsViewModel.TimelineItemWithMentions) {
        super.bindTimelineItem(timelineItem)
        // Return before any view work when there is no timeline. The click listener at the end
        // relies on this check.
        timelineItem.timeline ?: return

        val shared = timelineItem.timeline.timelineItem

        requireView().findViewById<TimelineHeaderView>(R.id.timelineHeaderPage)
                .bindItem(shared, this, this)

        val messageTextView = requireView().findViewById<TextView>(R.id.timelineItemShareText)
        val shareResponse = shared.relevantShareResponse
        messageTextView.text = shareResponse?.data?.message?.let { message -> textFormatter.format(message) }
        messageTextView.linkify(timelineItem.mentionList, this, requireView())
        messageTextView.setLinkTextColor(messageTextView.context.getColor(R.color.action_color))
        // Visibility checks the raw message, so both a null and an empty message hide the text
        // view.
        messageTextView.visibility = if (shareResponse?.data?.message.isNullOrEmpty()) View.GONE else View.VISIBLE

        val stickyHeader = requireView().findViewById<View>(R.id.stickyHeaderPage)
        // The header is visible only while the share is unread and stickyExpiry is later than the
        // current time. A null expiry counts as 0, so the header stays hidden.
        stickyHeader.visibility = if (shareResponse?.unread == true && (shareResponse.stickyExpiry ?: 0L) > StringUtils.currentTime()) VISIBLE else GONE

        (shared.data?.page ?: shared.data?.workspace)?.let { page ->
            requireView().findViewById<TextView>(R.id.pageName).text = page.name

            // The description view is hidden when the description is null or empty. Only a
            // non-empty description appears.
            page.description.also { description ->
                val pageTypeOrDescription = requireView().findViewById<TextView>(R.id.timelineItemPageWorkspaceDescription)
                pageTypeOrDescription.text = description.toString()
                pageTypeOrDescription.visibility = if (description.isNullOrEmpty()) GONE else VISIBLE
            }

            requireView().findViewById<TextView>(R.id.pageType).also {
                // The text is cleared so only the leading icon shows: a globe for public pages, a
                // lock otherwise. The zeros leave the other three drawables empty.
                it.text = ""
                it.setCompoundDrawablesRelativeWithIntrinsicBounds(if (page.`public`) R.drawable.ic_globe_12dp else R.drawable.ic_lock_n200_12dp, 0, 0, 0)
            }

            requireView().findViewById<TextView>(R.id.pageSubscribersCount).also {
                // The subscription count is shown as plain text. The colleagues icon is sized by
                // the content_margin_third dimension.
                it.text = page.subscriptions.toString()
                it.leftDrawableWithSize(R.drawable.ic_bar_icon_colleagues, R.dimen.content_margin_third)
            }

            // The repository receives both the image view and the initial-letter view, together
            // with the URL, initials and color. It fills whichever one it chooses.
            previewRepository.displayPersonAvatar(
                avatarUrl = page.imageUrls?.avatar,
                initials = page.displayNameInitials,
                contactColor = page.color,
                imageView = requireView().findViewById(R.id.pageAvatarImage),
                initialLetterView = requireView().findViewById(R.id.pageAvatarReplacementInitial)
            )
        }

        // The listener is set on every bind, even when no page or workspace data was found. It
        // reads the timeline that the null check above guarantees.
        requireView().findViewById<ConstraintLayout>(R.id.timelineSharedContent).setOnClickListener {
            onClickDetailsTimelineItem.onTimelineItemClicked(timelineItem.timeline.timelineItem)
        }
    }
}
