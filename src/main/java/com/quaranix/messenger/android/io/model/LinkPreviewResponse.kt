/*
 * Holds one link preview for JSON, with every property optional so that partial objects still
 * build.
 */
package com.quaranix.messenger.android.io.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * Properties default to null except position, which becomes 0 when its key is absent but null when
 * the JSON holds null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class LinkPreviewResponse(
  val id: String? = null,
  val title: String? = null,
  val description: String? = null,
  val url: String? = null,
  val tld: String? = null,
  val internal: Boolean? = null,
  val senderId: String? = null,
  val imageBlobUid: String? = null,
  val contentType: String? = null,
  val name: String? = null,
  val imageUrl: String? = null,
  val thumbnailUrl: String? = null,
  val iconUrl: String? = null,
  val type: String? = null,
  val position: Int? = 0,
)
