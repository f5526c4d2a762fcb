/*
 * Koin definition that assembles a ContactImageLoader from five collaborators. Each is looked up
 * by type alone, so every type needs an unqualified binding or resolution fails.
 */
package app.di.definitions

import app.contact.image.ContactImageLoader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContactImageLoaderDefinition : (Scope, DefinitionParameters) -> ContactImageLoader {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ContactImageLoader {
        return ContactImageLoader(
            imageUrlFormatter = scope.get(),
            attachmentsImageUrlFormatter = scope.get(),
            glide = scope.get(),
            contactUtils = scope.get(),
            application = scope.get()
        )
    }
}
