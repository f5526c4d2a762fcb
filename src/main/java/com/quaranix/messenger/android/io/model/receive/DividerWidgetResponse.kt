/*
 * Divider widget data whose five JSON-mapped properties override those of WidgetResponse and are
 * also passed to its constructor.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class DividerWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: DividerWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
