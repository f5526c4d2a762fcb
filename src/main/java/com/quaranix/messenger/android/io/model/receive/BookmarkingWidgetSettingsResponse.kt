package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.Bookmark
import com.squareup.moshi.JsonClass

/**
 * Only _bookmarks is required.
 */
@Keep
@JsonClass(generateAdapter = true)
data class BookmarkingWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _title: String?,
    val _bookmarks: List<Bookmark>
) : WidgetSettingsResponse(_hideMobile)
