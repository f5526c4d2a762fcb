/*
 * Hosts the group channel creation screen inside the shared contacts activity. It supplies a
 * layout obtained from Koin and a new CreateGroupChannelFragment, and forwards activity results to
 * that fragment.
 */
package com.quaranix.messenger.android.feature.createchannel.group

import android.content.Intent
import app.contactlist.ui.BaseContactsListFragment
import app.contacts.ui.ContactsFragmentActivity
import app.contacts.ui.ContactsFragmentLayout
import app.createchannel.group.selection.CreateGroupChannelFragment
import org.koin.android.ext.android.inject

class CreateGroupChannelActivity : ContactsFragmentActivity<CreateGroupChannelFragment>() {

    /**
     * Koin resolves this lazily on first access, so the lookup happens only when the layout is
     * first requested.
     */
    private val presenter: ContactsFragmentLayout<CreateGroupChannelFragment> by inject<ContactsFragmentLayout<CreateGroupChannelFragment>>()

    override fun createContactsLayout(): ContactsFragmentLayout<CreateGroupChannelFragment> {
        return presenter
    }

    override fun createContactsFragment(): CreateGroupChannelFragment {
        return CreateGroupChannelFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base handling runs first, then the fragment gets the same request code, result code
        // and data.
        super.onActivityResult(requestCode, resultCode, data)
        (contactsFragment as CreateGroupChannelFragment).onActivityResult(requestCode, resultCode, data)
    }
}
