/*
 * Holds the settings object nested in AppResponse, parsed with Moshi; every field is nullable, and
 * only commentsAllowed has a default, false.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AppSettingsResponse(

  @Json(name = "showAuthors")
  val showAuthors: Boolean?,

  @Json(name = "editorType")
  val editorType: String?,

  @Json(name = "authorType")
  val authorType: String?,

  @Json(name = "commentsAllowed")
  val commentsAllowed: Boolean? = false
)
