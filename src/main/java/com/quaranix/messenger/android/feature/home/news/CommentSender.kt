package com.quaranix.messenger.android.feature.home.news

import com.quaranix.messenger.android.io.persistence.data.Comment

/** The id of the comment's sender (its author); null when the comment carries none. */
internal val Comment.sender: String?
    get() = authorId
