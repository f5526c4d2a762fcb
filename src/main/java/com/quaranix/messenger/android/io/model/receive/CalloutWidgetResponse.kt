/*
 * Defines the callout widget payload as a data class whose five required fields are passed up to
 * the WidgetResponse base.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CalloutWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: CalloutWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
