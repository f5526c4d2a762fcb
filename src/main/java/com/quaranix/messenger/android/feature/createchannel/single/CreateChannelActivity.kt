/*
 * Adapts the generic contacts screen for creating a channel by giving the base activity a new
 * CreateChannelContactsFragment and an injected layout for it.
 */
package com.quaranix.messenger.android.feature.createchannel.single

import app.contacts.ui.ContactsFragmentActivity
import app.contacts.ui.ContactsFragmentLayout
import app.channelcreate.CreateChannelContactsFragment

class CreateChannelActivity : ContactsFragmentActivity<CreateChannelContactsFragment>() {
    /**
     * Builds a new fragment on every call instead of reusing a stored one.
     */
    override fun createContactsFragment(): CreateChannelContactsFragment = CreateChannelContactsFragment()

    override fun createContactsLayout(): ContactsFragmentLayout<CreateChannelContactsFragment> = presenter

    private val presenter: ContactsFragmentLayout<CreateChannelContactsFragment> by inject()
}
