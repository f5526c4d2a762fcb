package app.home.timeline

import app.db.migrations.TimelineUIListItem
import app.feed.model.Sender
import app.moreoptions.MoreOption
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse

/** Opens the profile of a post's author, a liker or a commenter. */
interface ClickSender {
    fun openProfile(sender: Sender)

    /** A header's author or recipient; a missing one opens nothing. */
    fun onClick(sender: SenderItemResponse?) {
        sender?.let { openProfile(it.toSender()) }
    }
}

/** The two actions of TimelineBottomSheet. */
interface FileItemActions {
    fun <T : MoreOption> copyLink(moreOptionItem: T)

    fun <T : MoreOption> deleteItem(moreOptionItem: T)
}

interface OnTimelineItemClickListener {
    fun onClickedTimelineItem(timelineItem: TimelineUIListItem)
}

interface TimelineCreateItemClickHandler {
    fun openCreateItem()
}

interface OnMarkAsReadListener {
    fun onMarkAsRead(timelineItem: TimelineUIListItem)
}

/** A tap on the like count toggles the like; a long press lists the likers. */
interface OnLikeTimelineItemListener {
    fun onItemLiked(timelineItem: TimelineUIListItem)

    fun onItemTargetOpened(timelineItem: TimelineUIListItem)
}

/** The bell follows or unfollows a post. */
interface OnSubscriptionClickListener {
    fun onTimelineItemSelected(timelineItem: TimelineUIListItem)
}

interface TimelineFilePickerClickHandler {
    fun openFilePicker()
}

interface TimelineImagePickerClickHandler {
    fun openImagePicker()
}

/** showCreateItem puts the create row on top; canSubscribe shows the bell on each post. */
data class TimelinePermissions(val showCreateItem: Boolean, val canSubscribe: Boolean)
