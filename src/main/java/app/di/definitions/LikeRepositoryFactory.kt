package app.di.definitions

import app.webbridge.DownloadHandler
import com.quaranix.messenger.android.CoyoApplication
import d3.d.c.j.a
import d3.d.c.m.b_2

/**
 * Builds DownloadHandler from the application instance and takes nothing from the scope.
 */
object LikeRepositoryFactory : (b_2, a) -> DownloadHandler {
    override operator fun invoke(scope: b_2, parameters: a) =
        DownloadHandler(CoyoApplication.instance())
}
