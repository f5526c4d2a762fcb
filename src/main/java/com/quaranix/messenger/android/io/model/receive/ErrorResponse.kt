/*
 * Error body whose fields are all nullable; built without arguments, the strings are empty,
 * timestamp is 0 and errorStatus is null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ErrorResponse(
    val errorStatus: ErrorStatus? = null,
    val requestUri: String? = "",
    val timestamp: Long? = 0,
    val message: String? = "",
    val httpStatusReasonPhrase: String? = ""
)
