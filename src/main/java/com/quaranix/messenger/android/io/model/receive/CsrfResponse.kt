/*
 * Holds three required strings, token, parameterName and headerName, which Moshi maps through
 * CsrfResponseJsonAdapter.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CsrfResponse(
    val token: String,
    val parameterName: String,
    val headerName: String
)
