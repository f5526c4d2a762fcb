package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The image file of an image widget.
 */
@Keep
@JsonClass(generateAdapter = true)
data class WidgetImageResponse(val id: String?, val senderId: String?)
