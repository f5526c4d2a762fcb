/*
 * Koin definition that creates NewColleaguesAdapter with the scope's image loader. The scope's
 * HomeContactsListFragment, typed as ContactClickListener, receives contact taps, so the fragment
 * must implement that interface.
 */
package app.home.contacts

import app.contact.image.ContactImageLoader
import app.contactlist.ui.ContactClickListener
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewColleaguesAdapterDefinition :
        Function2<Scope, DefinitionParameters, NewColleaguesAdapter> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewColleaguesAdapter {
        val onClickContact: ContactClickListener = scope.get<HomeContactsListFragment>()
        return NewColleaguesAdapter(scope.get<ContactImageLoader>(), onClickContact)
    }

}
