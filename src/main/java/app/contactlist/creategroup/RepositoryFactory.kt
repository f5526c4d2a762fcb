package app.contactlist.creategroup

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

private object RepositoryFactory : (Scope, d3.d.c.j.a) -> SelectedContactsRepository {
    /**
     * The "MainScheduler" and "DbScheduler" qualifiers must match the names the schedulers are
     * bound under.
     */
    override fun invoke(scope: Scope, parameters: d3.d.c.j.a): SelectedContactsRepository =
        SelectedContactsRepository(
            scope.get(),
            scope.get(named("MainScheduler")),
            scope.get(named("DbScheduler"))
        )
}
