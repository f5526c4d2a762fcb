/*
 * Holds a translation string and its key, read through a Moshi-generated adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TranslationResponse(
    val translation: String,
    val key: String,
)
