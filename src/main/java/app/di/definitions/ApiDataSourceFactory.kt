package app.di.definitions

import app.network.interactors.LinkPreviewInteractor
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import d3.d.c.j.a
import d3.d.c.m.b_2

object ApiDataSourceFactory : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // Produces a LinkPreviewInteractor, which needs only the API and the error state handler.
        return LinkPreviewInteractor(
                api = s.c(CoyoApiInterface::class, null, null),
                errorStateHandler = s.c(ErrorStateHandler::class, null, null))
    }
}
