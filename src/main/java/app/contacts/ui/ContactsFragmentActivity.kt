/*
 * Shows one contacts list fragment, whose type each subclass chooses, inside the container built
 * by ContactsFragmentLayout. onCreate reuses the fragment stored under a fixed tag or creates and
 * adds one, then sets the layout, and back presses consult the fragment first.
 */
package app.contacts.ui

import android.os.Bundle
import androidx.fragment.app.transaction
import app.contactlist.ui.BaseContactsListFragment
import app.ui.BaseActivity
import com.quaranix.zalando.engage.android.R
import org.jetbrains.anko.setContentView

abstract class ContactsFragmentActivity<F : BaseContactsListFragment> : BaseActivity() {

    protected lateinit var contactsFragment: F

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fragment restored after recreation is found here, so no second copy is added and the
        // commit hook is not scheduled again.
        var fragment = supportFragmentManager.findFragmentByTag(TAG_CONTACTS_FRAGMENT)
        if (fragment == null) {
            fragment = createContactsFragment()

            supportFragmentManager.transaction {
                add(
                    R.id.create_channel_contact_list_fragment_container,
                    fragment,
                    TAG_CONTACTS_FRAGMENT
                )
                runOnCommit(ContactsFragmentReadyRunnable(fragment))
            }
        }
        contactsFragment = fragment as F
        createContactsLayout().setContentView(this)
    }

    abstract fun createContactsFragment(): F

    abstract fun createContactsLayout(): ContactsFragmentLayout<F>

    override fun onBackPressed() {
        // The default back behaviour runs only when the fragment reports false.
        if (!contactsFragment.isBackNavigationEnabled()) {
            super.onBackPressed()
        }
    }

    private companion object {
        const val TAG_CONTACTS_FRAGMENT = "tag_contacts_fragment"
    }
}
