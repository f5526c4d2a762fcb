/*
 * Holds a parsed button widget and passes its id, key, slot, priority and settings up to
 * WidgetResponse; @Keep protects it from code shrinking.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ButtonWidgetResponse(
    override val id: String,

    override val key: String,

    override val slot: String,

    override val priority: Int,

    override val settings: ButtonWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
