package com.quaranix.messenger.android.feature.home.timeline.details

import android.widget.TextView
import app.timeline.details.TimelineDetailsViewModel
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.views.SocialComponents
import com.quaranix.zalando.engage.android.R

/*
 * How the timeline details screen drives its social bar, comments and permission checks.
 */

/** While likes load, the like button takes no taps. */
internal fun SocialComponents.setLikeLoading(loading: Boolean) {
    findViewById<TextView>(R.id.likeCount).isEnabled = !loading
}

/** Shows the item's like count and whether the user liked it; no count yet shows none. */
internal fun SocialComponents.setLikeCount(likes: LikeCountResponse?) {
    likeCount = likes?.count ?: 0
    setLikeState(likes?.likedBySender == true)
}

internal fun SocialComponents.setToggleSubscribed(subscribed: Boolean) = setSubscribedState(subscribed)

/** [listener] gets the comment count each time the comments fragment reports it. */
internal fun CommentsFragment.setOnCountChanged(listener: (Int) -> Unit) {
    onCountChanged = listener
}

/** Asks whether the user may open the workspace, page or event [slug]; the answer arrives in its permission live data. */
internal fun TimelineDetailsViewModel.loadTimelineItemPermission(slug: String, itemType: TimelineItemType) =
    getTimelineItemPermission(slug, itemType)
