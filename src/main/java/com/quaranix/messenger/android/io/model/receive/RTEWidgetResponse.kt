/*
 * Widget response whose settings are typed as RTEWidgetSettingsResponse; it also hands all five
 * values to the WidgetResponse base constructor.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RTEWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: RTEWidgetSettingsResponse,
) : WidgetResponse(id, key, slot, priority, settings)
