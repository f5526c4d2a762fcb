/*
 * Hosts the channel-members contact picker: the base activity gets its layout from the injected
 * ContactsFragmentLayout and a new ChannelMembersFragment on each createContactsFragment call.
 */
package com.quaranix.messenger.android.feature.channel.details.group

import app.contactlist.ui.BaseContactsListFragment
import app.contacts.ui.ContactsFragmentActivity
import app.contacts.ui.ContactsFragmentLayout
import app.channelgroup.members.ChannelMembersFragment
import org.koin.android.ext.android.inject

class ManageGroupChannelContactsActivity : ContactsFragmentActivity<ChannelMembersFragment>() {

    private val contactsPresenter: ContactsFragmentLayout<ChannelMembersFragment> by inject()

    override fun createContactsLayout() = contactsPresenter

    override fun createContactsFragment(): ChannelMembersFragment = ChannelMembersFragment()
}
