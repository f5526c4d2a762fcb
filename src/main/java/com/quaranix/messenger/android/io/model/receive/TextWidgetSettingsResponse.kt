package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Both fields may be null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class TextWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    /**
     *  Markdown text.
     */
    val md_text: String?
) : WidgetSettingsResponse(_hideMobile)
