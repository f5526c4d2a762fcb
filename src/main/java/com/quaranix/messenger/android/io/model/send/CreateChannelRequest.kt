/*
 * Request body for creating a channel: a creator id, an optional name, a ChannelType and member
 * ids, all mapped by CreateChannelRequestJsonAdapter.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CreateChannelRequest(
  val creatorId: String,
  val name: String?,
  val type: ChannelType,
  val memberIds: List<String>
)
