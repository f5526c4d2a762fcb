/*
 * Holds the title, description and location of a widget media album, and any of them may be null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetMediaAlbumResponse(
    val title: String?,
    val description: String?,
    val location: String?
)
