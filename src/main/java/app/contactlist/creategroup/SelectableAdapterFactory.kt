/*
 * Koin definition that builds a SelectableContactsAdapter. It resolves each dependency explicitly:
 * the scoped observable contact list, the fragment's view lifecycle owner, the image loader and
 * the select-contacts fragment.
 */
package app.contactlist.creategroup

import androidx.fragment.app.Fragment
import app.contact.image.ContactImageLoader
import app.contactlist.ui.ContactClickListener
import app.feed.model.Contact
import app.paging.ObservableList
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object SelectableAdapterFactory : (Scope, DefinitionParameters) -> SelectableContactsAdapter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectableContactsAdapter {
        val selectedContacts = scope.get<ObservableList<Contact>>()
        val lifecycleOwner = scope.get<Fragment>().viewLifecycleOwner
        val imageLoader = scope.get<ContactImageLoader>()
        // The fragment is typed as ContactClickListener, so the adapter receives only that
        // interface.
        val clickListener: ContactClickListener = scope.get<SelectContactsFragment>()
        return SelectableContactsAdapter(
            selectedContacts,
            clickListener,
            lifecycleOwner,
            imageLoader
        )
    }
}
