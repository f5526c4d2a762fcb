package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * JSON response model of a blog article translation
 */
@Keep
@JsonClass(generateAdapter = true)
data class BlogArticleTranslationResponse(
    val languageKey: String
)
