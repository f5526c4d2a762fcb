package com.quaranix.messenger.android.feature.home.timeline.details

import app.feed.model.TimelineItem
import com.quaranix.messenger.android.feature.home.news.CommentsFragment

// The details screen asks the comments sheet to show the commented post's counts again after a
// like or a web-socket update changed them.

fun CommentsFragment.updaterLikeCount() {
    (viewModel.itemLiveData.value as? TimelineItem)?.likeCountResponse?.let { updateLikeCount(it.count) }
}

fun CommentsFragment.updateLikeTimelineItem() = updaterLikeCount()

fun CommentsFragment.updateCommentsCount() {
    (viewModel.itemLiveData.value as? TimelineItem)?.commentCount?.let { updateCommentCount(it) }
}
