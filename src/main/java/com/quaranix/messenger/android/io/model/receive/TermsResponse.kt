/*
 * Moshi-generated JSON model of a terms document; id and language are required, while the other
 * fields may be null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TermsResponse(
    val id: String,
    val language: String,
    val title: String?,
    val text: String?,
    val url: String?
) {
    companion object {
        @JvmField
        val EMPTY = TermsResponse("", "", "", "", "")
    }
}
