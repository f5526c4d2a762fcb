/*
 * Whenever the channel's contacts change, sends the ids of all contacts except the signed-in user
 * to the contact repository in a coroutine launched on the view model.
 */
package app.channel.ui

import androidx.lifecycle.Observer
import app.channel.ChannelWithContactsModel
import kotlinx.coroutines.launch

class ContactsUpdateObserver(
        private val viewModel: ChannelViewModel
) : Observer<ChannelWithContactsModel> {
    override fun onChanged(channelWithContacts: ChannelWithContactsModel) {
        val contactIds = channelWithContacts.channelContacts.map { it.id }.filterNot { it == viewModel.sharedPrefsStorage.getUserId() }
        viewModel.launch {
            viewModel.contactRepository.updateContactIds(contactIds)
        }
    }
}
