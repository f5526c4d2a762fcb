/*
 * Decoded form of a widget entry whose settings are a WikiArticleWidgetSettingsResponse; all five
 * fields are required and passed up to WidgetResponse.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WikiArticleWidgetResponse(
	override val id: String,
	override val key: String,
	override val slot: String,
	override val priority: Int,
	override val settings: WikiArticleWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
