package app.home.timeline

import app.db.migrations.TimelineUIListItem
import app.feed.model.Sender
import app.moreoptions.MoreOption
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse

/** Opens the profile of a post's author, a liker or a commenter. */
interface SenderClickListener {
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

    /** A tap in the create-item row at the top of a timeline. */
    fun onClickedTimelineCreateItem(click: CreateItemClick)

    /** What was tapped in the create-item row. */
    sealed class CreateItemClick

    /** The signed-in user's avatar; [userId] is null until the user is loaded. */
    class ProfileImage(val userId: String?) : CreateItemClick()

    /** The row's "share something" field. */
    class ShareSection : CreateItemClick()
}

interface OnMarkAsReadListener {
    fun onMarkAsRead(timelineItem: TimelineUIListItem)

    /** The details screens' "mark as read" of the shown post. */
    fun markAsRead(timelineItem: TimelineUIListItem) = onMarkAsRead(timelineItem)

    /** A row's "mark as read"; a row bound to no item ignores it. */
    fun onClickMarkAsRead(timelineItem: TimelineUIListItem?) {
        timelineItem?.let { onMarkAsRead(it) }
    }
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
