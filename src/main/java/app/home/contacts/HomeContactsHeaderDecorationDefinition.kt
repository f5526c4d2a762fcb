/*
 * Koin definition that builds the contacts header decoration from the scope's
 * HomeContactsListFragment and the adapter registered under the name HomeContactsAdapter.
 * requireActivity throws if the fragment is not attached, so this must be resolved while the
 * fragment has an activity.
 */
package app.home.contacts

import app.contactlist.ui.ContactsHeaderDecoration
import app.feed.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object HomeContactsHeaderDecorationDefinition :
        Function2<Scope, DefinitionParameters, ContactsHeaderDecoration> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ContactsHeaderDecoration =
            ContactsHeaderDecoration(
                    scope.get<HomeContactsListFragment>().requireActivity(),
                    scope.get<BaseContactsAdapter<ContactItem, *>>(named("HomeContactsAdapter"))
            )

}
