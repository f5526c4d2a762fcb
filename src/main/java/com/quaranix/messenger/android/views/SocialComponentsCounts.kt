package com.quaranix.messenger.android.views

/** Shows [count] comments (none for 0). */
fun SocialComponents.setCommentCount(count: Int) {
    commentCount = count
}

/** Shows [count] likes (none for 0). */
fun SocialComponents.setLikeCount(count: Int) {
    likeCount = count
}
