/*
 * Serves a parent's widget layout as a flow of Resource states, built from widgets stored in the
 * local database and, when needed, reloaded from the network. refreshWidgets sets the order: it
 * fetches the layout, loads and stores each widget's own content through the fetch methods, saves
 * the widget list, and then streams the stored widgets. Each fetch method calls one API endpoint
 * for one settings type and throws IllegalStateException on a failed or empty response. Work on IO
 * runs through flowOn, and the repository's scope joins the given context with one SupervisorJob.
 */
package app.widget.repository

import app.base.FeatureFlags
import app.widget.model.WidgetItem
import app.widget.model.WidgetUiModel
import app.persistence.dao.ContactTableDao as ContactDao
import app.persistence.dao.FileDetailsDao
import app.persistence.dao.ItemByIdDao
import app.persistence.dao.ItemListDao
import app.persistence.dao.LookupByIdDao
import app.persistence.dao.SingleByIdDao
import app.persistence.dao.WikiWidgetDao
import app.feed.model.LatestBlogArticle
import app.feed.model.LatestFiles
import app.feed.model.VideoPreviewData
import app.feed.model.WidgetInfo
import app.feed.model.WidgetType
import app.repository.Resource
import app.repository.TranslationsRepository
import app.repository.WidgetRepository
import app.ui.error.ErrorStateHandler

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.LinkPreviewsPostRequest
import com.quaranix.messenger.android.io.model.receive.LatestFilesResponse
import com.quaranix.messenger.android.io.model.receive.WidgetAppResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleWidgetDataResponse
import com.quaranix.messenger.android.io.model.send.LatestBlogArticleListRequest
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget
import com.quaranix.zalando.engage.android.R

import app.messenger.util.emptyErrorResponse
import retrofit2.Response

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class WidgetRepositoryImpl(
    val coyoApi: CoyoApiInterface,
    val errorHandler: ErrorStateHandler,
    val widgetDao: ItemListDao,
    val latestBlogArticleDao: ItemByIdDao,
    val latestFilesDao: LookupByIdDao,
    val wikiArticleWidgetDao: WikiWidgetDao,
    val videoPreviewDataDao: SingleByIdDao,
    val coroutineCtx: CoroutineContext,
    val featureManager: FeatureFlags,
    val contactDao: ContactDao,
    val translationsRepository: TranslationsRepository,
    val fileDetailsDao: FileDetailsDao
) : WidgetRepository, CoroutineScope {

    /**
     * One job for the whole repository; as a supervisor, a failing child coroutine does not cancel
     * its sibling coroutines.
     */
    private val supervisorJob = SupervisorJob()

    companion object {
        // Built on first access and then shared by every instance, since it lives in the companion
        // object; the list holds seven widget types.
        val contentTypes by lazy {
            listOf(
                WidgetType.TEASER,
                WidgetType.BLOG,
                WidgetType.TEXT,
                WidgetType.HEADLINE,
                WidgetType.BOOKMARKING,
                WidgetType.IMAGE,
                WidgetType.VIDEO
            )
        }
    }

    /**
     * The getter runs on every access but always adds the same supervisorJob, so every coroutine
     * launched on this scope becomes its child.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + supervisorJob

    /** The stored widgets of [parentId] with their stored content, as one snapshot. */
    private fun ItemListDao.getWidgets(parentId: String): Flow<List<WidgetItem>?> = flow {
        // The collector is handed the outer FlowCollector, so whatever GetWidgetsCollector emits
        // goes straight to whoever collects this flow.
        GetWidgetsCollector(this@WidgetRepositoryImpl, parentId).collect(this)
    }

    /**
     * The widgets of the layout [layoutPrefix]-[parentId]. A failed load (already reported by
     * FetchWidgetsCoroutine) gives an error response.
     */
    private suspend fun CoyoApiInterface.getWidgets(
        layoutPrefix: String,
        parentId: String,
        parentType: String
    ): Response<List<WidgetInfo>> {
        // This is the value returned if FetchWidgetsCoroutine emits nothing, so the caller then
        // sees an unsuccessful response instead of null.
        var result: Response<List<WidgetInfo>> = emptyErrorResponse()
        // Each emission overwrites result, so when several responses are emitted, the last one is
        // returned.
        FetchWidgetsCoroutine(this@WidgetRepositoryImpl, layoutPrefix, parentId, parentType)(
            object : FlowCollector<Response<List<WidgetInfo>>> {
                override suspend fun emit(value: Response<List<WidgetInfo>>) {
                    result = value
                }
            }
        )
        return result
    }

    /**
     * Because of the wrapping flow, each collection starts a new widgetDao query; refreshWidgets
     * depends on this when it takes first() and later collects again.
     */
    private fun observeWidget(parentId: String): Flow<List<WidgetItem>?> = flow {
        emitAll(widgetDao.getWidgets(parentId))
    }

    private fun fetchWidgets(
        typeName: String,
        parentId: String,
        parentType: String
    ): Flow<Response<List<WidgetInfo>>> = flow {
        // A cold flow that makes one network call per collection and emits exactly one response.
        emit(coyoApi.getWidgets(typeName, parentId, parentType))
    }

    /**
     * Loads and stores the content of every widget in the successful [response].
     */
    private fun processWidgetResponse(response: Response<List<WidgetInfo>>): Flow<Response<List<WidgetInfo>>> = flow {
        // A null body gives no content fetches, and the response is still emitted. A fetch that
        // throws is not caught here, so the remaining widgets are skipped and nothing is emitted.
        response.body()?.forEach { widget ->
            when (widget.settings) {
                is WidgetSettings.BlogArticleWidgetSettings ->
                    latestBlogArticleDao.insert(listOf(fetchBlogArticle(widget)))
                is WidgetSettings.LatestBlogArticleWidgetSettings ->
                    latestBlogArticleDao.insert(fetchLatestBlogArticlesFromWidget(widget))
                is WidgetSettings.RecommendedArticleWidgetSettings ->
                    latestBlogArticleDao.insert(fetchRecommendedArticlesFromWidget(widget))
                is WidgetSettings.LatestFilesWidgetSettings ->
                    latestFilesDao.insert(fetchLatestFilesFromWidget(widget))
                is WidgetSettings.WikiArticleWidgetSettings ->
                    wikiArticleWidgetDao.insert(listOf(fetchWikiArticle(widget)))
                is WidgetSettings.LatestWikiArticlesWidgetSettings ->
                    wikiArticleWidgetDao.insert(fetchLatestWikiArticlesFromWidget(widget))
                is WidgetSettings.VideoWidgetSettings ->
                    videoPreviewDataDao.insert(fetchVideoPreviewData(widget))
                is WidgetSettings.DownloadsWidgetSettings ->
                    fetchDownloadsFromWidget(widget)
                else -> Unit
            }
        }
        // Emitted only after every content insert, so the caller saves the widget list once all
        // content is stored.
        emit(response)
    }

    private fun saveWidgets(widgets: List<WidgetInfo>): Flow<Unit> = flow {
        widgetDao.insert(widgets)
        emit(Unit)
    }

    override fun refreshWidgets(
        parentId: String,
        typeName: String,
        parentType: String,
        refresh: Boolean
    ): Flow<Resource<List<WidgetItem>>> = flow {
        // Sent before any database read, so the UI can show loading without data.
        emit(Resource.Loading(null))

        // first() takes a single snapshot and then cancels that query; the live stream is opened
        // again below.
        val cached = observeWidget(parentId).first()
        // The network is used only when refresh is true or the stored list is empty. For example,
        // refresh=false with a stored list of 3 widgets streams the stored data, refresh=false
        // with an empty list fetches, and refresh=false with null also streams the stored data.
        if (!refresh && (cached == null || cached.isNotEmpty())) {
            emitAll(observeWidget(parentId).map { Resource.Success(it) })
            return@flow
        }

        // The second Loading carries the stored snapshot, which may be empty, so a list can stay
        // on screen during the fetch.
        emit(Resource.Loading(cached))

        // flowOn(Dispatchers.IO) below moves only the upstream DAO inserts and content fetches
        // onto IO; fetchWidgets runs in the collector's context.
        fetchWidgets(typeName, parentId, parentType).collect { result ->
            if (result.isSuccessful) {
                processWidgetResponse(result).flowOn(Dispatchers.IO).collect {
                    val data = result.body()
                    // A successful response with a null body ends the flow after Loading(cached),
                    // with no Success sent.
                    if (data != null) {
                        saveWidgets(data).flowOn(Dispatchers.IO).collect {
                            // emitAll follows the live database flow and does not end while it
                            // runs, so later changes to the stored widgets keep reaching the
                            // caller.
                            emitAll(observeWidget(parentId).map { Resource.Success(it) })
                        }
                    }
                }
            } else {
                // The error is reported before the stored widgets are emitted, and each one
                // carries the HTTP status message from the response.
                errorHandler.reportError(UnsuccessfulRequestException)
                emitAll(observeWidget(parentId).map { Resource.Error(result.message(), it) })
            }
        }
    }

    /**
     * Fetches the blog article with [WidgetInfo.widgetId].
     * @return the blog article.
     * @throws IllegalStateException if no valid network response was received.
     */
    suspend fun fetchBlogArticle(widget: WidgetInfo): LatestBlogArticle {
        // The cast throws ClassCastException for other settings; processWidgetResponse calls this
        // only for BlogArticleWidgetSettings.
        val blogArticleSettings =
            widget.settings as WidgetSettings.BlogArticleWidgetSettings
        // A null articleId is sent as an empty string, not skipped.
        val result = coyoApi.getBlogArticleForWidget(
            blogArticleSettings.articleId.orEmpty()
        )
        val latestBlogArticleResponse = result.body()

        if (!result.isSuccessful || latestBlogArticleResponse == null) {
            throw IllegalStateException()
        }
        return latestBlogArticleResponse.toLatestBlogArticle(widget.widgetId)
    }

    /**
     * Fetches downloads from network for the given [WidgetInfo.widgetId].
     * Replaces the read settings [WidgetSettings.DownloadsWidgetSettings.files] objects of the [widget]
     * with the fetched download data, sorted by title.
     */
    suspend fun fetchDownloadsFromWidget(widget: WidgetInfo) {
        val result = coyoApi.getDownloadFiles(widget.widgetId)
        val responseData = result.body()
        if (result.isSuccessful && responseData != null) {
            val downloadsWidgetSettings = widget.settings as WidgetSettings.DownloadsWidgetSettings

            // Each accessible file with a null or blank title is kept as it is. A file with a
            // title takes its name from the stored settings entry that has the same id; for
            // example, fetched {id 7, title "Q3"} and stored {id 7, name "q3.pdf"} give {id 7,
            // title "Q3", name "q3.pdf"}. On failure, the settings are left unchanged.
            downloadsWidgetSettings.files = responseData.accessibleFiles
                .map { file ->
                    if (file.title.isNullOrBlank()) {
                        file
                    } else {
                        val appResponse =
                            downloadsWidgetSettings.files?.find { appResponse -> appResponse.id == file.id }
                        if (appResponse != null)
                            file.copy(name = appResponse.name)
                        else
                            file
                    }
                }
                .sortedWith(TitleSortComparator(String.CASE_INSENSITIVE_ORDER))
        }
    }

    /**
     * Fetches the latest blog articles with [WidgetInfo.widgetId].
     * @return the [List] of the latest blog articles.
     * @throws IllegalStateException if no valid network response was received.
     */
    suspend fun fetchLatestBlogArticlesFromWidget(widget: WidgetInfo): List<LatestBlogArticle> {
        val latestBlogArticleSettings =
            widget.settings as WidgetSettings.LatestBlogArticleWidgetSettings
        val apps = latestBlogArticleSettings.apps
        // A null apps list sends no app ids; count, source selection, subscription filter and
        // hashtags are copied from the widget settings unchanged.
        val latestBlogArticleRequest = LatestBlogArticleListRequest(
            appIds = apps?.map { it.id }.orEmpty(),
            count = latestBlogArticleSettings.articleCount,
            sourceSelection = latestBlogArticleSettings.sourceSelection,
            onlySubscribed = latestBlogArticleSettings.onlySubscribed,
            hashtagLabels = latestBlogArticleSettings.hashtagLabels
        )
        val result = coyoApi.getLatestBlogArticles(latestBlogArticleRequest)
        val blogArticleResponses = result.body()

        if (!result.isSuccessful || blogArticleResponses == null) {
            throw IllegalStateException()
        }
        return blogArticleResponses.map { blogArticleResponse ->
            blogArticleResponse.toLatestBlogArticle(widget.widgetId)
        }
    }

    /**
     * Fetches latest files from network for the given [WidgetInfo.widgetId].
     * @throws IllegalStateException if no valid network response was received.
     */
    suspend fun fetchLatestFilesFromWidget(widget: WidgetInfo): LatestFiles {
        val latestFilesSettings =
            widget.settings as WidgetSettings.LatestFilesWidgetSettings
        val appId = latestFilesSettings.app?.id
        val filesCount = latestFilesSettings.filesCount

        val result: Response<LatestFilesResponse> = coyoApi.getLatestFiles(
            appId = appId.orEmpty(),
            filesCount = filesCount
        )

        val latestFilesResponse = result.body()
        if (!result.isSuccessful || latestFilesResponse == null) throw IllegalStateException()

        val latestFiles = latestFilesResponse.toLatestFiles(widget.widgetId)

        // Authors are loaded only when showAuthors is exactly true; a null app, null settings or
        // false return the files without author names.
        if (latestFiles.app?.settings?.showAuthors != true) {
            return latestFiles
        }

        val files = latestFiles.files
        if (files.isNullOrEmpty()) {
            return latestFiles
        }

        // A single request covers the ids of all files in the list.
        val authorsResult =
            coyoApi.getAuthors(
                senderId = latestFiles.app.senderId.orEmpty(),
                appId = latestFiles.appId,
                ids = latestFiles.files.map { it.id }
            )
        // A failed author request throws, so the whole LatestFiles result is lost, not only the
        // author names.
        if (!authorsResult.isSuccessful) {
            throw IllegalStateException()
        }
        val authors = authorsResult.body()
        // A successful response with a null body, or an id missing from the map, sets that file's
        // authorName to null.
        latestFiles.files.forEach { file ->
            file.authorName = authors?.get(file.id)?.displayName
        }

        return latestFiles
    }

    /**
     * Fetches the latest wiki articles with [WidgetInfo.widgetId].
     * @return the [List] of the latest wiki articles.
     * @throws IllegalStateException if no valid network response was received.
     */
    suspend fun fetchLatestWikiArticlesFromWidget(widget: WidgetInfo): List<WikiArticleWidget> {
        val latestWikiArticleSettings =
            widget.settings as WidgetSettings.LatestWikiArticlesWidgetSettings
        val appId = latestWikiArticleSettings.appId
        val numberOfArticles = latestWikiArticleSettings.articleCount

        val wikiArticleResponses: Response<List<WikiArticleWidgetDataResponse>> =
            coyoApi.getLatestWikiArticles(
                filesCount = numberOfArticles,
                appId = appId.orEmpty()
            )
        val wikiArticles = wikiArticleResponses.body()
        if (!wikiArticleResponses.isSuccessful || wikiArticles == null) throw IllegalStateException()

        return wikiArticles.map { response ->
            response.toWikiArticleWidget(widget.widgetId)
        }
    }

    /**
     * Fetches the recommended articles with [WidgetInfo.widgetId].
     * @return the [List] of the recommended blog articles.
     * @throws IllegalStateException if no valid network response was received.
     */
    suspend fun fetchRecommendedArticlesFromWidget(widget: WidgetInfo): List<LatestBlogArticle> {
        val recommendedArticleSettings =
            widget.settings as WidgetSettings.RecommendedArticleWidgetSettings
        val articleCount = recommendedArticleSettings.articleCount

        // Asks for the first page from offset 0, newest first by publishDate, with articleCount
        // items; the parameter name orderBu is used as declared by the API.
        val result = coyoApi.getRecommendedBlogArticles(
            articleCount = articleCount,
            offset = 0,
            orderBu = "publishDate,DESC"
        )
        val recommendedResponse = result.body()
        if (!result.isSuccessful || recommendedResponse == null) throw IllegalStateException()

        return recommendedResponse.content.map { content -> content.toLatestBlogArticle(widget.widgetId) }
    }

    /**
     * Fetches the video preview for [WidgetInfo.widgetId] and the video url in [WidgetInfo.settings].
     * @return the [VideoPreviewData] for the given video, or [VideoPreviewData.EMPTY] if there is no preview.
     * @throws IllegalStateException if no valid network response was received.
     */
    suspend fun fetchVideoPreviewData(widget: WidgetInfo): VideoPreviewData {
        // A null url is sent as a list holding one empty string.
        val urlVdvm = (widget.settings as WidgetSettings.VideoWidgetSettings).url
        val result = coyoApi.generateLinkPreviews(LinkPreviewsPostRequest(listOf(urlVdvm.orEmpty())))
        val linkPreviewAttachments = result.body()
        if (!result.isSuccessful || linkPreviewAttachments == null) throw IllegalStateException()

        // Only the first preview's thumbnail is used; an empty list gives VideoPreviewData.EMPTY,
        // which processWidgetResponse stores as well.
        return if (linkPreviewAttachments.isNotEmpty())
            VideoPreviewData(
                widgetId = widget.widgetId,
                thumbnailUrl = linkPreviewAttachments[0].thumbnailUrl
            )
        else VideoPreviewData.EMPTY
    }

    /**
     * Fetches the wiki article with [WidgetInfo.widgetId].
     * @return the [WikiArticleWidget].
     * @throws IllegalStateException if no valid network response was received.
     */
    suspend fun fetchWikiArticle(widget: WidgetInfo): WikiArticleWidget {
        val wikiArticleSettings =
            widget.settings as WidgetSettings.WikiArticleWidgetSettings
        val wikiArticleResponse =
            coyoApi.getWikiArticleForWidget(wikiArticleSettings.articleId.orEmpty())
        val responseData = wikiArticleResponse.body()

        if (!wikiArticleResponse.isSuccessful || responseData == null) throw IllegalStateException()

        return responseData.toWikiArticleWidget(widget.widgetId)
    }

    /**
     * Builds the profile card only from the locally stored contact, with no network call; it
     * returns null when no contact matches selectedUser. The three field labels come from
     * translationsRepository.
     */
    suspend fun getUserProfileSettings(widget: WidgetInfo): WidgetUiModel? {
        val userWidgetSettings = widget.settings as WidgetSettings.UserProfileWidgetSettings
        val userId = userWidgetSettings.selectedUser
        val contact = contactDao.findById(userId)
        return contact?.let {
            WidgetUiModel.UserProfileWidgetUiModel(
                id = it.id,
                displayName = it.displayName,
                email = it.email,
                mobileNumber = it.mobile,
                jobTitle = it.jobTitle,
                department = it.department,
                avatar = it.avatar,
                color = it.color,
                displayNameInitials = it.displayNameInitials,
                emailLabel = translationsRepository.getString(R.string.contact_email),
                phoneLabel = translationsRepository.getString(R.string.contact_phone),
                departmentLabel = translationsRepository.getString(R.string.contact_department),
                externalWorkspaceMember = it.externalWorkspaceMember
            )
        }
    }

    /**
     * Casts each element to WidgetAppResponse, so comparing any other type throws
     * ClassCastException. It compares title, then name, then an empty string with the given string
     * comparator; for example, {title null, name "b"} sorts after {title "A"} under
     * CASE_INSENSITIVE_ORDER.
     */
    private class TitleSortComparator<T>(
        private val comparator: Comparator<String>
    ) : Comparator<T> {
        override fun compare(left: T, right: T): Int {
            return comparator.compare(
                (left as WidgetAppResponse).title ?: left.name ?: "",
                (right as WidgetAppResponse).title ?: right.name ?: ""
            )
        }
    }
}
