/*
 * Links a contact to a channel, with nullable active and deleted flags.
 */
package app.feed.model

data class ChannelContact(
    val channelId: String,
    val contactId: String,
    val active: Boolean?,
    val deleted: Boolean?
)
