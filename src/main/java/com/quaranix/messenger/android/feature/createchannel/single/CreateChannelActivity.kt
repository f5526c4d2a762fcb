package com.quaranix.messenger.android.feature.createchannel.single

import app.contactlist.ui.BaseContactsListFragment
import app.contacts.ui.ContactsFragmentActivity
import app.contacts.ui.ContactsFragmentLayout
import app.channelcreate.CreateChannelContactsFragment
import org.koin.core.inject

class CreateChannelActivity : ContactsFragmentActivity() {
    override fun createContactsFragment(): BaseContactsListFragment = CreateChannelContactsFragment()

    /**
     * Always returns the same presenter: Koin's inject() is lazy, so it is resolved on first
     * access and then reused.
     */
    override fun createContactsLayout(): ContactsFragmentLayout<CreateChannelContactsFragment> = presenter

    private val presenter: ContactsFragmentLayout<CreateChannelContactsFragment> by inject()
}
