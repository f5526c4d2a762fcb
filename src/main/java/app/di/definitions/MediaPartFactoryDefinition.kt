/*
 * Tells the container how to build a MediaPartFactory from the API interface and the image
 * compressor.
 */
package app.di.definitions

import app.network.interactors.MediaPartFactory
import app.util.ImageCompressor
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Its declared result is Any rather than MediaPartFactory, so a direct caller of invoke gets no
 * static type for the result.
 */
object MediaPartFactoryDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(s: Scope, p: DefinitionParameters): Any {
        // MediaPartFactory combines the API with ImageCompressor, both requested by class.
        return MediaPartFactory(
                coyoApiInterface = s.get(CoyoApiInterface::class, null, null),
                imageCompressor = s.get(ImageCompressor::class, null, null)
        )
    }
}
