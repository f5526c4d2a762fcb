/*
 * Wire model of a search filter; all four properties are declared non-nullable.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SearchFilterResponse(
    val id: String,
    val created: Long,
    val modified: Long,
    val name: String
)
