/*
 * A bookmarking widget: the common widget fields, with settings narrowed to
 * BookmarkingWidgetSettingsResponse, which carries the bookmark list.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class BookmarkingWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: BookmarkingWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
