/*
 * Koin definition that builds the selected-contacts repository from one dependency resolved by
 * type plus two named schedulers.
 */
package app.contactlist.creategroup

import org.koin.core.qualifier.named
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoryFactory : (Scope, DefinitionParameters) -> SelectedContactsRepository {
    /**
     * Argument order matters: the main scheduler goes second and the database scheduler third.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectedContactsRepository =
        SelectedContactsRepository(
            scope.get(),
            scope.get(named("MainScheduler")),
            scope.get(named("DbScheduler"))
        )
}
