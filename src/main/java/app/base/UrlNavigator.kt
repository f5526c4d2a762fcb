/*
 * Routes an incoming URL string to an in-app screen, a data fetch, an error report or an external
 * tab. navigateFromUrl tests the URL against a fixed sequence of scheme, host and path-regex
 * checks, and the first match wins, so the order of the branches decides the outcome. Most
 * branches are gated by a FeatureFlags check and report ModuleNotSupportedException through
 * errorHandler when the flag is off. Fetches run in coroutines launched on this class's own scope.
 * Repository calls move onto apiScheduler, and results return to coroutineCxt for navigation or
 * toasts.
 */
package app.base

import android.content.Context

import app.messenger.util.showToast
import app.messenger.util.stopAfter
import app.contact.sync.ContactRepository
import app.db.migrations.SessionPreferences
import app.home.news.FeedType
import app.network.interactors.AppsRepository
import app.network.interactors.NewsRepository
import app.network.interactors.PageRepository
import app.network.interactors.TimelineInteractor
import app.repository.CommunityRepository
import app.repository.FileDetailsRepository
import app.repository.RepositoryDependencies
import app.repository.Resource
import app.ui.error.ErrorStateHandler
import app.util.UrlUtils

import com.quaranix.messenger.android.io.network.exceptions.AlreadyOnRequestedScreenException
import com.quaranix.messenger.android.io.network.exceptions.ModuleNotSupportedException
import com.quaranix.zalando.engage.android.R

import java.net.URI

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

import org.koin.core.component.KoinComponent

class UrlNavigator(
    val context: Context?,
    internal val sharedPrefsStorage: SessionPreferences,
    internal val navigator: Navigator,
    private val featureManager: FeatureFlags,
    internal val timelineInteractor: TimelineInteractor,
    internal val pageRepository: PageRepository,
    internal val communityRepository: CommunityRepository,
    internal val settingsRepository: RepositoryDependencies,
    private val contactRepository: ContactRepository,
    internal val newsRepository: NewsRepository,
    internal val fileDetailsRepository: FileDetailsRepository,
    private val appsRepository: AppsRepository,
    private val coroutineCxt: CoroutineContext,
    internal val apiScheduler: CoroutineContext,
    internal val errorHandler: ErrorStateHandler
) : KoinComponent, CoroutineScope {

    /**
     * A SupervisorJob lets one failed navigation coroutine end without cancelling the scope or
     * other launches that are still running.
     */
    private val scopeJob = SupervisorJob()

    /**
     * Launches a collection of the app lookup and acts only on its first settled result. A Success
     * with a null value does nothing, and any Error is reported as ModuleNotSupportedException
     * whatever its cause.
     */
    fun fetchAndOpenAppActivity(appId: String, pageOrWorkspaceId: String) {
        launch {
            // flowOn moves only the upstream fetch onto apiScheduler. Collection and the navigator
            // call stay on this scope's context.
            appsRepository.getAppById(appId, pageOrWorkspaceId)
                .flowOn(apiScheduler)
                .stopAfter { it !is Resource.Loading }
                .collect { resource ->
                    when (resource) {
                        is Resource.Loading -> {
                            // no-op
                        }
                        is Resource.Success -> {
                            resource.value?.let { appResponse ->
                                navigator.openOtherApps(appResponse)
                            }
                        }
                        is Resource.Error -> {
                            errorHandler.handleError(ModuleNotSupportedException())
                        }
                    }
                }
        }
    }

    /**
     * Runs synchronously and starts most of its work in fire-and-forget coroutines. Results and
     * errors never return to the caller, except for the AlreadyOnRequestedScreenException thrown
     * below. Because the default activeUserId is empty, that throw can only happen when a caller
     * passes a non-empty id.
     */
    fun navigateFromUrl(
        url: String,
        activeUserId: String? = "",
        feedType: FeedType? = FeedType.PERSONAL_TIMELINE
    ) {
        val domain = sharedPrefsStorage.domain

        // Only non-contact URLs are checked here, by plain string equality with the user id.
        // Contact URLs are checked after the contact has been fetched.
        if (!activeUserId.isNullOrEmpty() && activeUserId == url && !url.startsWith("contact://")) {
            throw AlreadyOnRequestedScreenException()
        }

        // If starts with contact://
        if (url.startsWith("contact://")) {
            // Get slug from contact url
            val slug = url.substringAfter('@')

            launch {
                // The lookup runs on apiScheduler. The coroutine then resumes on the scope
                // context, so navigation and toasts happen there.
                val contact = withContext(apiScheduler) {
                    contactRepository.fetchBySlugOrId(slug)
                }

                if (contact != null) {
                    // Compare the fetched contact's id with activeUserId
                    if (contact.id == activeUserId) {
                        // Compares the enum name as a string. Only the USER_TIMELINE feed treats
                        // the user's own profile as already open; any other feed reopens the
                        // details screen.
                        if (feedType?.name == "USER_TIMELINE") {
                            errorHandler.handleError(AlreadyOnRequestedScreenException())
                        } else {
                            navigator.openContactDetailsQuietly(slug)
                        }
                    } else {
                        navigator.openContactDetailsQuietly(slug)
                    }
                } else {
                    // When the lookup finds no contact, a no-permission toast is shown. If context
                    // is null, nothing is shown at all.
                    context?.let {
                        it.showToast(R.string.shared_no_permission_subtitle)
                    }
                }
            }
            // contact id valid pattern: https://domain/profile/contactId/ or /activity or /info
        } else if (UrlUtils.hasHost(url, domain) &&
            url.isNotEmpty() &&
            Regex("https://${URI(url).host}" + """\/profile\/([a-z0-9\-]*)\/?(activity|info)?""").matches(url)
        ) {
            // Get contact from url and slug sanitization
            launch {
                val contact = withContext(apiScheduler) {
                    val newSlug = if (url.isEmpty()) "" else {
                        url.substring("https://${URI(url).host}/profile/".length, url.length)
                            .split("/")
                            .first()
                    }
                    contactRepository.fetchBySlugOrId(newSlug)
                }

                if (contact != null) {
                    // The same slug is computed again outside withContext, so navigation opens
                    // exactly the id that was fetched.
                    val newSlug = if (url.isEmpty()) "" else {
                        url.substring("https://${URI(url).host}/profile/".length, url.length)
                            .split("/")
                            .first()
                    }
                    navigator.openContactDetailsQuietly(newSlug)
                } else {
                    context?.let {
                        it.showToast(R.string.shared_no_permission_subtitle)
                    }
                }
            }
        } else if (UrlUtils.isBlogViewUrl(url, domain)) {
            launch {
                // Which URLs count as blog views is decided entirely by UrlUtils.isBlogViewUrl.
                // This branch is checked before the timeline, page and workspace patterns.
                GoToNewsDetailsFromUrl(url)
            }
        } else if (UrlUtils.hasHost(url, domain) && url.isNotEmpty() &&
            Regex("https://${URI(url).host}" + """\/timeline\/item\/(.*)""").matches(url)
        ) {
            // When the flag is off, the error is reported at once on the calling thread and no
            // coroutine is started.
            if (featureManager.hasPersonalTimeline()) {
                launch {
                    GoToTimelineDetailsFromUrl(url)
                }
            } else {
                errorHandler.handleError(ModuleNotSupportedException())
            }
        } else if (UrlUtils.hasHost(url, domain) && url.isNotEmpty() &&
            Regex("https://${URI(url).host}" + """\/pages/([a-z0-9\-]*)\/?(apps\/(timeline|blog)\/([a-z0-9\-]*))?""").matches(url)
        ) {
            if (featureManager.isFlagEnabled()) {
                // The page id is extracted before the launch, so the coroutine only receives the
                // id and not the full URL.
                val pageId = UrlUtils.getPageId(url)
                launch {
                    GoToPageFromUrl(pageId)
                }
            } else {
                errorHandler.handleError(ModuleNotSupportedException())
            }
        } else if (UrlUtils.hasHost(url, domain) && url.isNotEmpty() &&
            Regex("https://${URI(url).host}" + """\/workspaces/([a-z0-9\-]*)\/?(apps\/(timeline|blog)\/([a-z0-9\-]*))?""").matches(url)
        ) {
            if (featureManager.hasWorkspaces()) {
                // A workspace URL that matches the optional timeline or blog app suffix still
                // opens the workspace itself.
                val workspaceId = UrlUtils.getWorkspaceId(url)
                launch {
                    GoToCommunityFromUrl(workspaceId)
                }
            } else {
                errorHandler.handleError(ModuleNotSupportedException())
            }
        } else if (UrlUtils.hasHost(url, domain) && url.isNotEmpty() &&
            Regex("https://${URI(url).host}" + """\/files\/([a-z0-9\-]*)\/([a-z0-9\-]*)\/?(.*)?""").matches(url)
        ) {
            val fileId = if (url.isEmpty()) emptyList<String>() else {
                    url
                        .substring("https://${URI(url).host}/files/".length, url.length)
                        .split("/")
                        .take(2)
                }
            launch {
                GoToFileOrFolderFromUrl(fileId)
            }
        } else if (UrlUtils.hasHost(url, domain) && url.isNotEmpty() &&
            Regex(
                "https://${URI(url).host}" + """\/(pages|workspaces)\/([a-z0-9\-]*)\/?(apps\/wiki\/([a-z0-9\-]*))\/list\/view\/([a-z0-9\-]*).*?"""
            ).matches(url) && featureManager.isSyncEnabled()
        ) {
            val appId = if (url.isEmpty()) {
                ""
            } else {
                // Strip everything up to .../list/view/ from the url to get the id behind it
                val firstPartRegex =
                    Regex("https://${URI(url).host}/(pages|workspaces)/(.*)/apps/wiki/(.*)/list/view/")
                val firstPartLength = firstPartRegex.find(url)?.value?.length ?: 0
                val secondPart = url.substring(firstPartLength, url.length)
                val rawId = secondPart.split("/").first()
                if (rawId.contains("?")) rawId.split("?").first() else rawId
            }
            val wikiId = UrlUtils.getWikiId(url)
            val senderId = UrlUtils.getPageOrWorkspaceId(url)
            // Unlike most other branches, this one opens the screen directly, with no fetch and no
            // coroutine.
            navigator.openWikiArticle(appId, wikiId, senderId)
        } else if (UrlUtils.hasHost(url, domain) && url.isNotEmpty() &&
            Regex("https://${URI(url).host}" + """\/workspaces/([a-z0-9\-]*)\/?(apps\/wiki\/([a-z0-9\-]*))\/?(.*)?""").matches(url) &&
            featureManager.isSyncEnabled()
        ) {
            // This branch is reached only after the list-view branch has failed to match. A
            // workspace wiki URL without a list view therefore opens the workspace instead of an
            // article.
            if (featureManager.hasWorkspaces()) {
                val workspaceId = UrlUtils.getWorkspaceId(url)
                launch {
                    GoToCommunityFromUrl(workspaceId)
                }
            } else {
                errorHandler.handleError(ModuleNotSupportedException())
            }
        } else if (UrlUtils.hasHost(url, domain) && url.isNotEmpty() &&
            Regex("https://${URI(url).host}" + """\/pages/([a-z0-9\-]*)\/?(apps\/wiki\/([a-z0-9\-]*))\/?(.*)?""").matches(url) &&
            featureManager.isSyncEnabled()
        ) {
            if (featureManager.isFlagEnabled()) {
                // A page wiki is opened as an app. The wiki id and page id go to
                // fetchAndOpenAppActivity, which resolves the app before navigating.
                fetchAndOpenAppActivity(UrlUtils.getWikiId(url), UrlUtils.getPageId(url))
            } else {
                errorHandler.handleError(ModuleNotSupportedException())
            }
        } else if (UrlUtils.hasHost(url, domain) && url.isNotEmpty() &&
            Regex("https://${URI(url).host}" + """\/pages/([a-z0-9\-]*)\/?(apps\/file-library\/([a-z0-9\-]*))\/?(.*)?""").matches(url)
        ) {
            if (featureManager.isFlagEnabled()) {
                // A file library under a page uses the same app lookup as a wiki, keyed by the
                // library id and the page id.
                fetchAndOpenAppActivity(UrlUtils.getFileLibraryId(url), UrlUtils.getPageId(url))
            } else {
                errorHandler.handleError(ModuleNotSupportedException())
            }
        } else if (UrlUtils.hasHost(url, domain) && url.isNotEmpty() &&
            Regex("https://${URI(url).host}" + """\/workspaces/([a-z0-9\-]*)\/?(apps\/file-library\/([a-z0-9\-]*))\/?(.*)?""").matches(url)
        ) {
            if (featureManager.hasWorkspaces()) {
                // A file library under a workspace passes the workspace id as the owner instead of
                // a page id.
                fetchAndOpenAppActivity(UrlUtils.getFileLibraryId(url), UrlUtils.getWorkspaceId(url))
            } else {
                errorHandler.handleError(ModuleNotSupportedException())
            }
        } else if (UrlUtils.hasHost(url, domain) && url.isNotEmpty() &&
            Regex("https://${URI(url).host}" + """/workspaces\/([a-z0-9\-]*)\/?(apps\/blog\/([a-z0-9\-]*))\/view\/([a-z0-9\-]*).*?""").matches(url)
        ) {
            // A workspace blog article is routed to the same news-details step as a blog view URL,
            // but here it also needs workspaces to be enabled.
            if (featureManager.hasWorkspaces()) {
                launch {
                    GoToNewsDetailsFromUrl(url)
                }
            } else {
                errorHandler.handleError(ModuleNotSupportedException())
            }
        } else {
            // This is the fallback. URLs on the tenant host that matched no pattern get their own
            // coroutine step, and any other URL leaves the app through a custom tab.
            if (UrlUtils.hasHost(url, domain)) {
                launch {
                    OpenTenantUrlCoroutine(url)
                }
            } else {
                navigator.openInCustomTab(url)
            }
        }
    }

    // The steps the branches above launch; each runs its split-out class against this navigator.
    private suspend fun GoToNewsDetailsFromUrl(url: String) = GoToNewsDetailsFromUrl(this, url)()

    /**
     * The only step that takes a nullable argument. The call site above always passes a non-null
     * URL.
     */
    private suspend fun GoToTimelineDetailsFromUrl(url: String?) = GoToTimelineDetailsFromUrl(this, url)()

    private suspend fun GoToPageFromUrl(url: String) = GoToPageFromUrl(this, url)()

    private suspend fun GoToCommunityFromUrl(url: String) = GoToCommunityFromUrl(this, url)()

    /**
     * Receives the two id segments that navigateFromUrl cut out of a files URL, in the order they
     * appeared in the URL.
     */
    private suspend fun GoToFileOrFolderFromUrl(pathSegments: List<String>) = GoToFileOrFolderFromUrl(this, pathSegments)()

    private suspend fun OpenTenantUrlCoroutine(url: String) = OpenTenantUrlCoroutine(this, url)()

    /**
     * Each read combines coroutineCxt with the same scopeJob instance. Every coroutine launched
     * from this class therefore shares one parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCxt + scopeJob
}
