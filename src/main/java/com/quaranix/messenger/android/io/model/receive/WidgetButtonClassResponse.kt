package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The style of a button widget, such as "btn-primary".
 */
@Keep
@JsonClass(generateAdapter = true)
data class WidgetButtonClassResponse(val btnClass: String?)
