package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The kind of a timeline item or of its sender. Moshi and Room use the name; [value] is the
 * RecyclerView view type, and POST must stay 1.
 */
@Keep
enum class TimelineItemType(val value: Int) {
    CREATE_ITEM(0),
    POST(1),
    SHARED_POST(2),
    SHARED_WITH_THREAD(3),
    SNAPPED_IMAGE(4),
    SNAPPED_VIDEO(5),
    SNAPPED_AUDIO(6),
    FILE(7),
    WIKI(8),
    WIKI_ARTICLE(9),
    BLOG(10),
    BLOG_ARTICLE(11),
    NEWS(12),
    EVENT(13),
    PAGE(14),
    COMMUNITY(15),
    WORKSPACE(16),
    PERSONAL_SPACE(17),
    PUBLIC_SPACE(18),
    PRIVATE_SPACE(19),
    USER(20),
    OTHER(21)
}
