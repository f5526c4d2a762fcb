/*
 * Holds a single required list of strings, mapped to JSON by Moshi.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SsoSettingsResponse(
    val supportedClientTypes: List<String>,
)
