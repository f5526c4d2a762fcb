package app.di.definitions

import app.util.ImageCompressor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object ImageCompressorDefinition : Function2<Scope, DefinitionParameters, ImageCompressor> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ImageCompressor {
        // The three fields are set on the object before it reaches the ImageCompressor
        // constructor.
        return ImageCompressor(u2.a.a.a(scope.androidContext()).apply {
            a_4 = 1600
            b_5 = 160
            d = 75
        })
    }
}
