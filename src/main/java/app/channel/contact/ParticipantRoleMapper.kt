/*
 * Copies each paged member item into a new ChannelMemberItem. The role is ADMIN when the member's
 * non-blank id is in the channel's admins, and MEMBER otherwise, including when admins is null.
 */
package app.channel.contact

import androidx.arch.core.util.Function
import app.feed.model.ChannelMemberItem
import com.quaranix.messenger.android.io.model.UserRole

/**
 * Transformation from [ChannelMemberItem] to a new item with role set.
 */
internal class ParticipantRoleMapper(
	private val owner: ChannelDetailsViewModel
) : Function<ChannelMemberItem?, ChannelMemberItem> {

	/**
	 * Throws on a null item.
	 */
	override fun apply(item: ChannelMemberItem?): ChannelMemberItem =
		with(item!!) {
			ChannelMemberItem(
				member,
				channel).apply {
				role =
						if (member.id.isNotBlank() && channel.admins?.contains(member.id) == true)
						 	UserRole.ADMIN else UserRole.MEMBER
			}
		}

}
