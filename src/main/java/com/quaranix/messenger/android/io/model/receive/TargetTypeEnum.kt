package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The type of a like or comment target. [value] is the server's spelling; Room stores the name.
 */
@Keep
enum class TargetTypeEnum(val value: String) {
    BLOG_ARTICLE("blog-article"),
    TIMELINE_ITEM("timeline-item"),
    COMMENT("comment"),
    WIKI_ARTICLE("wiki-article"),
    FILE("file"),
    APP("app"),
    BLOG_ENTRY("blog-entry"),
    CHANNEL("channel"),
    SEARCH("search")
}
