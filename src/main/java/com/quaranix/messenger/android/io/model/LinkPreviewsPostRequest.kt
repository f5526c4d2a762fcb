/*
 * Request body holding a required list of URL strings, sent under the JSON key "urls".
 */
package com.quaranix.messenger.android.io.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LinkPreviewsPostRequest(
  val urls: List<String>,
)
