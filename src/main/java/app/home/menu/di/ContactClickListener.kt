/*
 * Opens the details of the contact it was built with when its view is clicked; if opening throws,
 * a no-permission toast is shown instead.
 */
package app.home.menu.di

import android.view.View
import app.messenger.util.showToast
import app.feed.model.Contact
import com.quaranix.zalando.engage.android.R

class ContactClickListener(private val fragment: MenuNavigationFragment, private val contact: Contact) :
    View.OnClickListener {
    override fun onClick(v: View) {
        try {
            fragment.pageCache.openContactDetails(contact.id)
        } catch (e: Exception) {
            // The toast appears only while the fragment is still attached; once detached, activity
            // is null and the failure passes silently.
            fragment.activity?.also {
                it.showToast(R.string.shared_no_permission_subtitle)
            }
        }
    }
}
