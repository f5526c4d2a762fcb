/*
 * Builds the attachments adapter with an image loader resolved from the scope and a gallery click
 * handler that the caller passes as the first definition parameter.
 */
package app.channel.media.di

import app.photo.details.PhotoGalleryClickHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AttachmentsAdapterDefinition : Function2<Scope, DefinitionParameters, AttachmentsAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AttachmentsAdapter {
        // Because the adapter is scoped, the handler passed on the first request is the one kept
        // for that scope.
        val onClickPhotoGallery = parameters.component1<PhotoGalleryClickHandler>()
        return AttachmentsAdapter(scope.get(), onClickPhotoGallery)
    }
}
