/*
 * Adapts the chat screen to a one-to-one chat. The header and chat box are titled after the other
 * participant, and the attachment action opens the chat's details.
 */
package com.quaranix.messenger.android.feature.channel

import android.content.Intent
import app.channel.ChannelWithContactsModel
import app.channel.ui.MessageChannelActivity
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity
import com.quaranix.messenger.android.io.persistence.data.ChannelType

/** The chat with one colleague; its title is the colleague's name. */
class SingleChannelActivity : MessageChannelActivity() {

    override val channelType: ChannelType = ChannelType.SINGLE

    /** Opens the chat's details. */
    override fun onAttachmentAction() {
        val intent = Intent(cacheStore.activity, ChannelSingleDetailsActivity::class.java)
        // The details screen receives the chat through the channelId extra.
        intent.putExtra("channelId", channelId)
        cacheStore.activity.startActivity(intent)
    }

    override fun applyChannelState(channelWithContacts: ChannelWithContactsModel) {
        super.applyChannelState(channelWithContacts)
        // The partner is the first contact whose id differs from the signed-in user's. If no such
        // contact exists, the channel name or empty text is used instead.
        val partner = channelWithContacts.channelContacts.firstOrNull { it.id != settings.getUserId() }
        val title = partner?.displayName ?: channelWithContacts.channel.name.orEmpty()
        binding.titleView.text = title
        binding.chatBox.chatPartnerName = title
        binding.subTitleView.text = partner?.jobTitle.orEmpty()
    }
}
