/*
 * Shows a shared wiki article in the timeline detail screen. The host context must implement
 * OnClickDetailsTimelineItem, which onAttach checks. After the base class binds the item,
 * bindTimelineItem fills the header, the share message with mentions, the sticky banner and the
 * article card. It also wires a tap on the content to open the article's wiki URL.
 */
package app.timeline.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import app.channel.contact.LinkMessageClickHandler
import app.chat.attachments.linkify
import app.util.Clock
import com.quaranix.zalando.engage.android.R
import com.quaranix.messenger.android.views.TimelineHeaderView

class TimelineDetailsSharedWikiFragment : BaseTimelineDetailsFragment(), LinkMessageClickHandler {

    private var callback: OnClickDetailsTimelineItem? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnClickDetailsTimelineItem) {
            this.callback = context
        } else {
            // A wrong host fails at attach time instead of later, when it is used.
            throw RuntimeException("$context must implement OnClickDetailsTimelineItem")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_timeline_details_shared_wiki, container, false)
    }

    override fun bindTimelineItem(timelineItem: TimelineDetailsViewModel.TimelineItemWithMentions) {
        super.bindTimelineItem(timelineItem)

        // Without a timeline entry, only the base binding applies and the wiki views keep their
        // previous state.
        val timelineEntry = timelineItem.timeline ?: return
        val timeline = timelineEntry.timelineItem

        requireView().findViewById<View>(R.id.timelineItemShareContentWiki).setOnClickListener {
            // The URL is built at tap time. Null target params are passed on to
            // buildWikiArticleUrl as they are.
            contentViewModel.navigateFromUrl(pageCache.buildWikiArticleUrl(timeline.data?.article?.articleTarget?.params))
        }
        val headerView = requireView().findViewById<TimelineHeaderView>(R.id.timelineHeaderWiki)

        headerView.bindItem(timeline, this, this)

        val textView: TextView = requireView().findViewById(R.id.timelineItemShareTextWiki)
        textView.text = timeline.relevantShareResponse?.data?.message?.let { textFormatter.toMarkdown(it) }
        textView.linkify(timelineItem.mentions, this, view)
        textView.setLinkTextColor(textView.context.getColor(R.color.action_color))
        // Visibility checks the raw message, so a whitespace-only message keeps the view shown.
        textView.visibility = if (timeline.relevantShareResponse?.data?.message.isNullOrEmpty()) View.GONE else View.VISIBLE

        requireView().findViewById<View>(R.id.stickyHeaderWiki).run {
            visibility =
                if (timeline.relevantShareResponse?.unread == true && (timeline.relevantShareResponse?.stickyExpiry ?: 0L) > Clock.currentTimeMillis()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        val article = timeline.data?.article
        requireView().findViewById<TextView>(R.id.newsItemSenderName).text =
            String.format("%s \u2022 %s", article?.sender?.displayName, timeline.data?.article?.app?.displayName)
        requireView().findViewById<TextView>(R.id.newsItemTitle).text = article?.title
        requireView().findViewById<TextView>(R.id.newsItemTime).isVisible = false
        requireView().findViewById<TextView>(R.id.newsItemTeaser).isVisible = false
        // All avatar inputs may be null when the article or its sender is missing.
        previewRepository.displayPersonAvatar(
            article?.sender?.imageUrls?.avatar,
            article?.sender?.displayNameInitials,
            article?.sender?.color,
            requireView().findViewById(R.id.pageAvatarImage),
            requireView().findViewById(R.id.pageAvatarReplacementInitial)
        )


    }
}
