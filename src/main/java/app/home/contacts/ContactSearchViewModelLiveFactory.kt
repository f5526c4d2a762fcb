/*
 * Builds a ContactSearchViewModel like ContactSearchViewModelFactory, but it resolves every
 * argument from the scope, including the paged-list slot. It ignores the definition parameters and
 * always passes true as the last flag.
 */
package app.home.contacts

import app.contactlist.ui.ContactSearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class ContactSearchViewModelLiveFactory {

    fun create(receiver: Scope, parameters: DefinitionParameters): ContactSearchViewModel {
        return ContactSearchViewModel(
            receiver.get(named("MainScheduler")),
            receiver.get(),
            receiver.get(),
            receiver.get(),
            receiver.get(),
            receiver.get(),
            receiver.get(named("DbExecutor")),
            receiver.get(),
            true
        )
    }

    companion object {

        val instance = ContactSearchViewModelLiveFactory()
    }
}
