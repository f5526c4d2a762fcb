package com.quaranix.messenger.android.feature.home.news

import app.base.FeatureFlags
import app.home.news.CommentTarget

/*
 * How the screens that embed the comments fragment hand it their item.
 */

/** Shows the comments of [target]; setting the target already shown reloads nothing. */
fun CommentsFragment.setCommentable(target: CommentTarget) {
    commentable = target
}

/** The flags that decide whether the subscribe toggle of the comments is offered. */
val CommentsFragment.subscriptionToggle: FeatureFlags
    get() = uploadManager
