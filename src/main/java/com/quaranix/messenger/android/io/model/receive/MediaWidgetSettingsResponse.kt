/*
 * Media widget settings read from JSON: a nullable _hideMobile flag handed to the base class, plus
 * a required album and media list.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MediaWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val album: WidgetMediaAlbumResponse,
    val _media: List<WidgetMediaFileResponse>,
) : WidgetSettingsResponse(_hideMobile)
