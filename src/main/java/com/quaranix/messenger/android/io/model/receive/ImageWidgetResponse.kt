/*
 * Models an image widget decoded from JSON, and forwards every constructor value to the
 * WidgetResponse base class.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ImageWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: ImageWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
