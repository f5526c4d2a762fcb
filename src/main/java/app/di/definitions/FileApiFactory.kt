package app.di.definitions

import app.network.interactors.MediaPartFactory
import app.util.ImageCompressor2
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import d3.d.c.j.a
import d3.d.c.m.b_2

object FileApiFactory : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // MediaPartFactory combines the API with ImageCompressor2, both requested by class.
        return MediaPartFactory(
                api = s.c(CoyoApiInterface::class, null, null),
                imageCompressor = s.c(ImageCompressor2::class, null, null)
        )
    }
}
