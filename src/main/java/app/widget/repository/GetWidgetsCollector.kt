package app.widget.repository

import app.feed.model.WidgetInfo
import app.widget.model.BlogArticleWidgetUiModel
import app.widget.model.BlogArticlesWidgetUiModel
import app.widget.model.LatestFilesWidgetUiModel
import app.widget.model.LatestWikiArticlesWidgetUiModel
import app.widget.model.SingleFileWidgetUiModel
import app.widget.model.VideoWidgetUiModel
import app.widget.model.WidgetItem
import app.widget.model.WidgetUiModel
import app.widget.model.WikiArticleWidgetUiModel
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import kotlinx.coroutines.flow.FlowCollector

/**
 * Builds widget items for one owner from locally stored widget and content data.
 */
class GetWidgetsCollector(
    private val repository: WidgetRepositoryImpl,
    private val ownerId: String
) {
    suspend fun collect(collector: FlowCollector<List<WidgetItem>>) {
        // All widgets for the owner are loaded first, and the feature check then runs once per
        // widget.
        val widgets: List<WidgetInfo> = repository.widgetDao.findByOwnerId(ownerId)
        // Emits exactly one list per call, so collectors get a single snapshot rather than later
        // updates.
        collector.emit(
            widgets.filter { widget ->
                // Unless the feature is enabled, only supported widget types are shown
                repository.featureManager.isFeatureEnabled() || widget.key in WidgetRepositoryImpl.contentTypes.value
            }.map { widget ->
                val data: WidgetUiModel? = when (widget.key) {
                    // EMPTY is rendered like BLOG_ARTICLES, from the latest blog articles stored
                    // for that widget.
                    WidgetType.BLOG_ARTICLES,
                    WidgetType.EMPTY -> {
                        BlogArticlesWidgetUiModel(
                            items = repository.latestBlogArticleDao.findAllByWidgetId(
                                widgetId = widget.widgetId
                            )
                        )
                    }

                    WidgetType.BLOG_ARTICLE -> {
                        BlogArticleWidgetUiModel(
                            payload = repository.latestBlogArticleDao.findByWidgetId(widget.widgetId)
                        )
                    }

                    WidgetType.WIKI_ARTICLE -> {
                        WikiArticleWidgetUiModel(
                            payload = repository.wikiArticleWidgetDao.findByWidgetId(widget.widgetId)
                        )
                    }

                    WidgetType.WIKI_ARTICLES -> {
                        LatestWikiArticlesWidgetUiModel(
                            items = repository.wikiArticleWidgetDao.findAllByWidgetId(widget.widgetId)
                        )

                    }

                    WidgetType.VIDEO -> {
                        // Without a stored preview the widget keeps null data instead of being
                        // dropped.
                        repository.videoPreviewDataDao.findByWidgetId(widget.widgetId)?.let {
                            VideoWidgetUiModel(url = it.thumbnailUrl)
                        }
                    }

                    WidgetType.FILES -> {
                        LatestFilesWidgetUiModel(
                            items = repository.latestFilesDao.findByWidgetId(widget.widgetId)
                        )
                    }

                    WidgetType.VCARD -> {
                        repository.getUserProfileSettings(widget)
                    }

                    WidgetType.FILE -> {
                        // Data is null when the settings are not SingleFileWidgetSettings or no
                        // file details match the settings' fileId and senderId.
                        with(widget.settings as? WidgetSettings.SingleFileWidgetSettings) {
                            this?.let { settings ->
                                repository.fileDetailsDao
                                    .findByIdAndName(
                                        id = settings.fileId,
                                        cloudNodeId = settings.senderId
                                    )?.let { details ->
                                        SingleFileWidgetUiModel(
                                            id = details.id,
                                            parentId = details.parentId,
                                            displayName = details.displayName,
                                            contentType = details.contentType,
                                            modification = details.modified,
                                            authorName = details.authorName,
                                            sender = details.sender?.toSender()
                                        )
                                    }
                            }
                        }
                    }

                    else -> null
                }

                // Every widget that passes the filter yields an item, even when data stays null
                // for an unknown key, a missing lookup or mismatched settings, so the emitted list
                // matches the filtered DAO result one to one and in order.
                WidgetItem(
                    id = widget.widgetId,
                    postId = widget.parentId,
                    key = widget.key,
                    slot = widget.slot,
                    priority = widget.priority,
                    settings = widget.settings,
                    data = data
                )
            }
        )
    }
}
