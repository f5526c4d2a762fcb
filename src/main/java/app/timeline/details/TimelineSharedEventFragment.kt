/*
 * Renders a timeline item that shares an event. onAttach checks that the host implements
 * OnClickDetailsTimelineItem. onCreateView inflates the shared event layout. bindTimelineItem then
 * fills the header, share message, sticky-header marker, cover image, title, day and month tiles,
 * duration and place from the shared item. Every view is looked up with requireView, so binding
 * must only happen after the view exists. A tap on the event container passes the shared item to
 * the host.
 */
package app.timeline.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.channel.contact.LinkMessageClickHandler
import app.chat.attachments.linkify
import app.home.timeline.formatDateRange
import app.util.toDayOfMonth
import app.util.toMonthAbbrev
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.zalando.engage.android.R
import com.google.android.flexbox.FlexboxLayout
import java.util.Locale

class TimelineSharedEventFragment : BaseTimelineDetailsFragment(), LinkMessageClickHandler {

    private lateinit var onClickDetailsTimelineItem: OnClickDetailsTimelineItem

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing here, inside onAttach, means onClickDetailsTimelineItem is always set once
        // attach returns. A host that lacks the interface crashes at once, not on the first tap.
        if (context !is OnClickDetailsTimelineItem) {
            throw RuntimeException("$context must implement OnClickDetailsTimelineItem")
        }
        onClickDetailsTimelineItem = context
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_timeline_details_shared_event, container, false)

    override fun bindTimelineItem(timelineItem: TimelineDetailsViewModel.TimelineItemWithMentions) {
        super.bindTimelineItem(timelineItem)
        // The base class binds first. With no timeline, the event views are left as they were.
        timelineItem.timeline ?: return

        requireView().findViewById<FlexboxLayout>(R.id.viewTimelineSharedEventContainer)
                .setOnClickListener { onClickDetailsTimelineItem.onTimelineItemClicked(timelineItem.timeline.timelineItem) }

        val shared = timelineItem.timeline.timelineItem

        requireView().findViewById<TimelineHeaderView>(R.id.timelineHeaderEvent).bindItem(shared, this, this)

        val messageTextView: TextView = requireView().findViewById(R.id.timelineItemShareTextEvent)
        val shareResponse = shared.relevantShareResponse
        // The text is null when the share response, its data or its message is missing.
        messageTextView.text = shareResponse?.data?.message?.let { message -> textFormatter.format(message) }
        messageTextView.linkify(timelineItem.mentionList, this, requireView())
        messageTextView.setLinkTextColor(messageTextView.context.getColor(R.color.action_color))
        // Visibility checks the raw message, so an empty message hides the view as well as a null
        // one.
        messageTextView.visibility = if (shareResponse?.data?.message.isNullOrEmpty()) View.GONE else View.VISIBLE

        val stickyHeader = requireView().findViewById<View>(R.id.stickyHeaderEvent)
        // The header shows only for an unread share whose sticky expiry is later than the current
        // time. A null expiry counts as 0. For example, expiry 1000 against time 900 shows it, but
        // 1000 against 1000 hides it.
        stickyHeader.visibility = if (shareResponse?.unread == true && (shareResponse.stickyExpiry
                        ?: 0L) > StringUtils.currentTime()) View.VISIBLE else View.GONE

        val event = shared.data?.event
        val coverImageUrl = event?.imageUrls?.cover
        val eventCover = requireView().findViewById<ImageView>(R.id.eventCover)
        // A missing or blank URL hides the cover. An image from an earlier bind does not stay
        // visible.
        if (!coverImageUrl.isNullOrBlank()) {
            previewRepository.loadImage(coverImageUrl).into(eventCover)
            eventCover.visibility = View.VISIBLE
        } else {
            eventCover.visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.eventTitle).text = event?.name
        
        val startDate = event?.startDate
        val locale = Locale.getDefault()
        // Both tiles use the default locale. With no start date, both tiles get null text.
        requireView().findViewById<TextView>(R.id.eventDay).text = startDate?.let { it.toDayOfMonth(locale) }
        requireView().findViewById<TextView>(R.id.eventMonth).text = startDate?.let { it.toMonthAbbrev(locale) }

        // Missing dates become empty strings and a missing fullDay becomes false, so
        // formatDateRange always gets non-null arguments. fullDay selects its compact form.
        val startDateString = event?.startDate ?: ""
        val endDateString = event?.endDate ?: ""
        val isFullDay = event?.fullDay ?: false
        val formattedDuration = formatDateRange(startDateTimeStamp = startDateString, endDateTimeStamp = endDateString, locale = locale, compact = isFullDay)
        requireView().findViewById<TextView>(R.id.eventDuration).text = formattedDuration

        requireView().findViewById<TextView>(R.id.eventLocation).text = event?.place
    }
}
