/*
 * Holds a required id and senderId, while name and title are optional and default to null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetAppResponse(
    val id: String,
    val name: String? = null,
    val title: String? = null,
    val senderId: String
)
