/*
 * Builds the activity's content: a single full-size frame whose id is the container that
 * ContactsFragmentActivity adds its fragment to, so the two ids must stay equal.
 */
package app.contacts.ui

import app.contactlist.ui.BaseContactsListFragment
import com.quaranix.zalando.engage.android.R
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent

class ContactsFragmentLayout<F : BaseContactsListFragment> : AnkoComponent<ContactsFragmentActivity<F>> {

    override fun createView(ui: AnkoContext<ContactsFragmentActivity<F>>) = with(ui) {
        frameLayout {
            id = R.id.create_channel_contact_list_fragment_container
            lparams(matchParent, matchParent)
        }
    }
}
