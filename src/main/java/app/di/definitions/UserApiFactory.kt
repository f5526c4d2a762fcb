package app.di.definitions

import app.sync.FileUploader
import app.network.interactors.FileUploadInteractor
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import d3.d.c.j.a
import d3.d.c.m.b_2

object UserApiFactory : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // FileUploadInteractor pairs the API with FileUploader, both requested by class on each
        // call.
        return FileUploadInteractor(
                api = s.c(CoyoApiInterface::class, null, null),
                fileUploader = s.c(FileUploader::class, null, null)
        )
    }
}
