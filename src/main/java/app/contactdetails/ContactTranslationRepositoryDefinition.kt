/*
 * Koin definition function that builds a ContactTranslationRepository, resolving each of its three
 * constructor arguments by type from the scope and ignoring the definition parameters.
 */
package app.contactdetails

import app.translation.ContactTranslationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContactTranslationRepositoryDefinition: Function2<Scope, DefinitionParameters, ContactTranslationRepository> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): ContactTranslationRepository {
        return ContactTranslationRepository(
                scope.get(),
                scope.get(),
                scope.get()
        )
    }
}
