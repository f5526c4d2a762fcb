/*
 * Holds one widget row: an optional name and an optional list of slots.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetRowResponse(
    val name: String?,
    val slots: List<WidgetSlotResponse>?,
)
