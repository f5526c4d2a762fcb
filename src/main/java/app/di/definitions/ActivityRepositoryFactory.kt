package app.di.definitions

import app.data.database.AppStorage
import app.util.ContactMatcher
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a ContactMatcher over the unqualified AppStorage binding from the scope.
 */
object ActivityRepositoryFactory : (Scope, DefinitionParameters) -> ContactMatcher {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): ContactMatcher {
        return ContactMatcher(scope.get(AppStorage::class, null, null) as AppStorage)
    }
}
