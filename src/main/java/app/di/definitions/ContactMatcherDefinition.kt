package app.di.definitions

import app.db.migrations.SessionPreferences
import app.util.ContactMatcher
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a ContactMatcher over the unqualified SessionPreferences binding from the scope.
 */
object ContactMatcherDefinition : (Scope, DefinitionParameters) -> ContactMatcher {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): ContactMatcher {
        return ContactMatcher(scope.get(SessionPreferences::class, null, null))
    }
}
