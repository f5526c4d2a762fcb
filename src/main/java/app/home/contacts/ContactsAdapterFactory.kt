/*
 * Builds the ContactsAdapter for the home contacts list from the Koin scope. The
 * HomeContactsListFragment acts as the click listener and supplies its activity, and the image
 * loader comes from the same scope.
 */
package app.home.contacts

import app.contact.image.ContactImageLoader
import app.contactlist.ui.ContactClickListener
import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class ContactsAdapterFactory {

    fun create(receiver: Scope, parameters: DefinitionParameters): ContactsAdapter {
        val listener: ContactClickListener = receiver.get<HomeContactsListFragment>()
        // requireActivity throws if the fragment is not attached to an activity, so this must run
        // after attachment.
        val activity = (receiver.get<HomeContactsListFragment>()
                        .requireActivity())
        val imageLoader = receiver.get<ContactImageLoader>()
        return ContactsAdapter(listener, activity, imageLoader)
    }

    companion object {

        val instance = ContactsAdapterFactory()
    }
}
