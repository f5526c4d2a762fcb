/*
 * Backend version where only major is required; the other fields default to zero or empty.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class BackendVersion(
    val major: Int,
    val minor: Int = 0,
    val patch: Int = 0,
    val qualifier: String = ""
)
