/*
 * Creates SelectedContactsRepository from an unqualified dependency, whose type is inferred from
 * the constructor, plus the schedulers named "MainScheduler" and "DbScheduler". The arguments are
 * positional, so their order must match the constructor.
 */
package app.createchannel.group.selection

import app.contactlist.creategroup.SelectedContactsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SelectedContactsRepositoryFactory : Function2<Scope, DefinitionParameters, SelectedContactsRepository> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SelectedContactsRepository {
        return SelectedContactsRepository(
            scope.get(), scope.get(named("MainScheduler")), scope.get(named("DbScheduler"))
        )
    }
}
