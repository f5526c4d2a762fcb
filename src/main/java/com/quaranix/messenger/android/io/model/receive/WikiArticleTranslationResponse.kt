/*
 * Carries one required languageKey string, read and written by the adapter class in this package.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WikiArticleTranslationResponse (
	val languageKey: String
)
