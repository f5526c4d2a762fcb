package com.quaranix.messenger.android.views

/** Shows [count] comments (none for 0). */
fun SocialComponents2.setCommentCount(count: Int) {
    commentCount = count
}

/** Shows [count] likes (none for 0). */
fun SocialComponents2.setLikeCount(count: Int) {
    likeCount = count
}
