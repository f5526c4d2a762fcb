package app.home.news

import com.quaranix.messenger.android.feature.home.news.CommentsFragment

/**
 * Set once a comment was sent, so the next list update jumps to the newest comment; the list
 * clears it again (the fragment's commentsLoaded flag).
 */
var CommentsFragment.newsState: Boolean
    get() = commentsLoaded
    set(value) {
        commentsLoaded = value
    }
