/*
 * Holds one page of senders with its paging counts and optional sort, taking the sender list from
 * the JSON key "content".
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SendersResponse(
  val totalElements: Int,
  val totalPages: Int,
  val last: Boolean,
  val first: Boolean,
  val size: Int,
  val number: Int,
  val numberOfElements: Int,
  val sort: List<SortEntity>?,
  @Json(name = "content") val senderItems: List<SenderItemResponse>
)
