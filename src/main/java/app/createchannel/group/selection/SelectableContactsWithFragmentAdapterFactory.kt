/*
 * Builds the same kind of adapter as SelectableContactsAdapterFactory, but the module registers
 * this result as the BaseContactsAdapter the fragment injects. It is therefore a separate instance
 * over the same shared list. The fragment supplies both the click listener and the lifecycle
 * owner, so it must have a view when this runs.
 */
package app.createchannel.group.selection

import app.paging.ObservableList
import app.feed.model.Contact
import app.contact.image.ContactImageLoader
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectableContactsWithFragmentAdapterFactory : Function2<Scope, DefinitionParameters, SelectableContactsAdapter> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) : SelectableContactsAdapter {
        val observableList = scope.get<ObservableList<Contact>>()
        val clickListener = scope.get<CreateGroupChannelFragment>()
        val lifecycleOwner = scope.get<CreateGroupChannelFragment>().viewLifecycleOwner
        val imageLoader = scope.get<ContactImageLoader>()
        return SelectableContactsAdapter(
            observableList, clickListener, lifecycleOwner, imageLoader
        )
    }

}
