/*
 * Declares a widget response whose settings use the single-file type and passes all five fields to
 * WidgetResponse; Moshi generates its JSON adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SingleFileWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: SingleFileWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
