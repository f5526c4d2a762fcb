/*
 * JSON message with a name and optional data, defaulting absent fields.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JavaScriptResponse(
    val name: String = "",
    val data: JsData? = null
)
