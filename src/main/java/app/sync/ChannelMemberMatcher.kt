package app.sync

import com.quaranix.messenger.android.io.model.receive.ChannelResponse

/**
 * Checks whether the current user is an active, non-deleted member of a channel.
 */
internal class ChannelMemberMatcher(
    private val owner: ChannelSyncer,
    private val members: List<ChannelResponse.NestedUser>,
    response: retrofit2.Response<*>
) : (ChannelResponse) -> Boolean {

  /**
   * True only if some member is the stored user and is active and not deleted. A null or empty
   * member list gives false.
   */
  override fun invoke(channelResponse: ChannelResponse): Boolean {
    val members = channelResponse.members
    return if(members.isNullOrEmpty()) false else members.any { it.contactResponse.id == owner.sharedPrefs.userId && it.active && !it.deleted }
  }

}
