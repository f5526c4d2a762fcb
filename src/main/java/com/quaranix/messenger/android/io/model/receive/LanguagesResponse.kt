package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A language entry as returned by the API.
 *
 * @param language The language code of the entry.
 * @param active Whether the language is active.
 * @param defaultLanguage Whether the language is the default language.
 *
 * This data class supports (de-)serialization using Moshi; [selected] and
 * [displayedLanguageText] are local state and are not serialized.
 */
@Keep
@JsonClass(generateAdapter = true)
data class LanguagesResponse(
  val language: String,
  val active: Boolean = false,
  val defaultLanguage: Boolean = false,
  @Transient var selected: Boolean = false,
  @Transient var displayedLanguageText: String = ""
)
