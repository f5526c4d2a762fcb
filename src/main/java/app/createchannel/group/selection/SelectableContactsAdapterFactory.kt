/*
 * Builds a SelectableContactsAdapter over the scope's shared contact list, with
 * CreateGroupChannelFragment as click listener and the fragment's view lifecycle owner. Resolving
 * it before the fragment's view exists, or after the view is destroyed, throws, because Android's
 * viewLifecycleOwner is unavailable then.
 */
package app.createchannel.group.selection

import androidx.fragment.app.Fragment
import app.paging.ObservableList
import app.feed.model.Contact
import app.contact.image.ContactImageLoader
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectableContactsAdapterFactory : Function2<Scope, DefinitionParameters, SelectableContactsAdapter> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SelectableContactsAdapter {
        val observableList = scope.get<ObservableList<Contact>>()
        val lifecycleOwner = scope.get<Fragment>().viewLifecycleOwner
        val imageLoader = scope.get<ContactImageLoader>()
        val clickListener = scope.get<CreateGroupChannelFragment>()
        return SelectableContactsAdapter(
            observableList, clickListener, lifecycleOwner, imageLoader
        )

    }

}
