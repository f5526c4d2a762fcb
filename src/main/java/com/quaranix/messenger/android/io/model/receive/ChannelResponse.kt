/*
 * Channel payload decoded by Moshi with a default for each field, then converted to the app's
 * Channel for the current user.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.feed.model.Channel
import app.sync.UpdatableItem
import com.quaranix.messenger.android.io.model.UserRole
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ChannelResponse(
        val id: String = Channel.empty().id,
        val deleted: Boolean = false,
        override val updatedId: Long = Long.MIN_VALUE,
        val name: String? = "",
        val type: ChannelType? = ChannelType.GROUP,
        val updated: Long? = 0L,
        val members: List<NestedUser>? = emptyList(),
        @Json(name = "lastCreatedMessage") val lastMessage: MessageResponse? = null,
) : UpdatableItem {

  /**
   * Channel member; its JSON "user" key holds the contact.
   */
  @JsonClass(generateAdapter = true)
  data class NestedUser(
          @Json(name = "user") var contactResponse: ContactResponse,
          var role: String = "",
          var active: Boolean = false,
          var deleted: Boolean = false,
          var muted: Boolean = false,
          var unreadCount: Long = 0L,
  )

  /**
   * Admins are the members whose role string equals the ADMIN name. Muted comes from myUserId's
   * own entry and is false when that user is absent or members is null. Example: member A with
   * role "ADMIN" and member B muted, with myUserId B, gives admins [A's id] and muted true.
   */
  fun toChannel(myUserId: String): Channel {
    return Channel(
            id = id,
            type = type,
            name = name,
            updated = updated,
            updatedId = updatedId,
            message = lastMessage?.toMessage()?.id,
            admins = members?.filter { UserRole.ADMIN.name == it.role }?.map { it.contactResponse.id },
            deleted = deleted,
            muted = members?.find { it.contactResponse.id == myUserId }?.muted ?: false
    )
  }

}
