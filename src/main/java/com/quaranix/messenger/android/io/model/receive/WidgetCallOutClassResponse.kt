package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The style of a callout widget, such as "alert-info".
 */
@Keep
@JsonClass(generateAdapter = true)
data class WidgetCallOutClassResponse(val alertClass: String?)
