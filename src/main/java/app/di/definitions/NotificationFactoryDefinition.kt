/*
 * Defines how the container builds a NotificationFactory, taking both of its collaborators from
 * the resolving scope.
 */
package app.di.definitions

import app.contact.image.ContactImageLoader
import app.notification.NotificationFactory
import app.util.ImageUrlFormatter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NotificationFactoryDefinition : Function2<Scope, DefinitionParameters, NotificationFactory> {
    /**
     * Both lookups pass a null qualifier, so only unqualified bindings of ContactImageLoader and
     * ImageUrlFormatter match, and params is never read.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): NotificationFactory {
        // Builds a NotificationFactory from the contact image loader and the URL formatter.
        return NotificationFactory(
            imageLoader = scope.get(ContactImageLoader::class, null, null),
            imageUrlFormatter = scope.get(ImageUrlFormatter::class, null, null),
        )
    }
}
