/*
 * Holds a timeline entry's message text, edit flag and optional page, workspace, article and event
 * attachments, with Moshi generating its JSON adapter.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimelineData(val message: String? = "",
                        val edited: Boolean? = false,
                        val page: TimelinePage? = null,
                        val workspace: TimelinePage? = null,
                        val article: ArticleTimelineData? = null,
                        val event: SharedEventData? = null,
)
