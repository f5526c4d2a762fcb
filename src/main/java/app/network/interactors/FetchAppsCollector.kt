/*
 * Each call to collect fetches the server's app list, keeps only the apps named in the locally
 * stored navigation groups of the workspace or page, relabels each one with its group's name, and
 * emits the result once as a successful response. The whole fetch, filter, store and emit sequence
 * runs inside retry, and the list is created inside that block, so each pass starts from an empty
 * list.
 */
package app.network.interactors

import app.messenger.util.retry
import app.home.news.FeedType
import com.quaranix.messenger.android.io.model.receive.AppResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**
 * Loads the apps that can be used for posting in a page or workspace, stores them in the repository
 * and emits them. Errors other than cancellation go to the repository's error handler.
 */
class FetchAppsCollector(
    private val viewModel: AppsRepository,
    private val spaceId: String,
    private val sourceType: FeedType?
) {

    suspend fun collect(collector: FlowCollector<Response<List<AppResponse>>>) {
        try {
            retry {
                val apps  = mutableListOf<AppResponse>()

                // Any early exit still emits the (possibly empty) list below
                run load@{
                    val result = viewModel.apiInterface.getApps(spaceId, "createPost")
                    if (!result.isSuccessful) return@load

                    val res = result.body() ?: return@load
                    // A null sourceType, or any feed type other than these two, falls to else and
                    // still emits an empty list.
                    when (sourceType) {
                        FeedType.COMMUNITY_TIMELINE -> {
                            val workspaceApps = viewModel.communityDao.findByIdOrSlug(spaceId)

                            // A workspace that is missing locally, or one where canRequestJoin is
                            // true, gives an empty emitted list and nothing is stored.
                            if (workspaceApps == null || workspaceApps.canRequestJoin()) {
                                return@load
                            }
                            // Results follow group order, then id order within a group; an id
                            // listed in two groups is added twice with different labels, and ids
                            // absent from the server list are skipped.
                            workspaceApps.appNavigation?.forEach { nav ->
                                nav.apps.forEach { id ->
                                    res.find { it.id == id }?.let {
                                        apps.add(it.copy(displayName = nav.name))
                                    }
                                }
                            }

                            // This extra entry is built from spaceId alone and appended after the
                            // navigation apps, only when the stored permissions have manage set to
                            // true.
                            if (workspaceApps.permissions?.manage == true) {
                                apps.add(AppResponse(spaceId, "manage_app", "", "", "app", true, spaceId, null, "workspace", senderName = ""))
                            }
                        }
                        FeedType.PAGE_TIMELINE -> {
                            val pageApps = viewModel.pageDao.findById(spaceId)

                            pageApps?.appNavigation?.forEach { nav ->
                                nav.apps.forEach { id ->
                                    res.find { it.id == id }?.let {
                                        apps.add(it.copy(displayName = nav.name))
                                    }
                                }
                            }

                            if (pageApps?.permissions?.manage == true) {
                                apps.add(AppResponse(spaceId, "manage_app", "", "", "app", true, spaceId, null, "page", senderName = ""))
                            }
                        }
                        else -> return@load
                    }

                    // This point is reached only after a successful response with a body for a
                    // workspace or page feed, so early exits store nothing.
                    viewModel.appsDao.insertAllIfAbsent(apps)
                }
                collector.emit(Response.success(apps.toList()))
            }
        } catch (e: Exception) {
            // The catch wraps retry, so it sees only what retry throws; cancellation ends silently
            // without going to the error handler.
            if (e !is CancellationException) {
                viewModel.errorHandler.handle(e)
            }
        }
    }
}
