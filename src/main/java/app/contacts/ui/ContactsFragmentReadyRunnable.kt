/*
 * Runs once the add transaction commits, hiding the fragment's extra app bar content.
 */
package app.contacts.ui

import app.contactlist.ui.BaseContactsListFragment

class ContactsFragmentReadyRunnable(
    private val fragment: BaseContactsListFragment
) : Runnable {

    override fun run() {
        fragment.hideAppBarAdditionalContent()
    }
}
