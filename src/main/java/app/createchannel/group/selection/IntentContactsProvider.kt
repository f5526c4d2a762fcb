/*
 * Supplies the pre-selected contacts from the hosting activity's Parcelable list under "contacts",
 * wrapping each one in a SelectedContact. A missing extra gives an empty list, and requireActivity
 * throws if the fragment is detached.
 */
package app.createchannel.group.selection

import androidx.fragment.app.Fragment
import app.contactlist.creategroup.SelectedContact
import app.feed.model.Contact
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object IntentContactsProvider : Function2<Scope, DefinitionParameters, List<SelectedContact>> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): List<SelectedContact> {
        return scope.get<Fragment>().requireActivity()
            .intent
            .getParcelableArrayListExtra<Contact>("contacts")?.map { SelectedContact(it) } ?: emptyList()
    }
}
