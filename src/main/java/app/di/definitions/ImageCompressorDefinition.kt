package app.di.definitions

import app.imagecache.ImageCacheConfig
import app.util.ImageCompressorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object ImageCompressorDefinition : Function2<Scope, DefinitionParameters, ImageCompressorImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ImageCompressorImpl {
        // The three fields are set on the config before it reaches the ImageCompressorImpl
        // constructor.
        return ImageCompressorImpl(scope.androidContext(), ImageCacheConfig(scope.androidContext()).apply {
            maxWidth = 1600
            maxHeight = 1600
            quality = 75
        })
    }
}
