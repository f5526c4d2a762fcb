/*
 * Builds the widget list for one owner and emits it once to a flow collector. It reads the owner's
 * stored widget rows, drops null rows, and keeps a row only when the repository's feature flag is
 * on or the row's key is in the repository's content types. Each kept row is turned into a
 * WidgetItem whose model comes from the DAO for its widget type. All data access and the flag
 * check go through the repository passed in.
 */
package app.widget.repository

import app.feed.model.WidgetInfo
import app.feed.model.WidgetType
import app.widget.model.WidgetItem
import app.widget.model.WidgetUiModel
import app.widget.model.WidgetUiModel.BlogArticleWidgetUiModel
import app.widget.model.WidgetUiModel.BlogArticlesWidgetUiModel
import app.widget.model.WidgetUiModel.LatestFilesWidgetUiModel
import app.widget.model.WidgetUiModel.LatestWikiArticlesWidgetUiModel
import app.widget.model.WidgetUiModel.SingleFileWidgetUiModel
import app.widget.model.WidgetUiModel.VideoWidgetUiModel
import app.widget.model.WidgetUiModel.WikiArticleWidgetUiModel
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the repository and owner id for one collection; it keeps no other state.
 */
internal class GetWidgetsCollector(
    private val repository: WidgetRepositoryImpl,
    private val ownerId: String
) {
    /**
     * Emits exactly one list per call, after all DAO lookups finish, so the collector sees nothing
     * until every widget has been loaded.
     */
    suspend fun collect(collector: FlowCollector<List<WidgetItem>>) {
        // A null list from the DAO is treated as empty, so an owner without widgets still gets one
        // emission: an empty list.
        val widgets: List<WidgetInfo> = repository.widgetDao.findAllById(ownerId).orEmpty().filterNotNull()
        collector.emit(
            widgets.filter { widget ->
                // Unless the feature is enabled, only supported widget types are shown
                repository.featureManager.isFlagEnabled() || widget.key in WidgetRepositoryImpl.contentTypes
            }.map { widget ->
                val data: WidgetUiModel? = when (widget.key) {
                    // Both keys share one model. The DAO result goes through orEmpty, so a missing
                    // list gives an empty article list rather than a null model.
                    WidgetType.BLOG,
                    WidgetType.SUGGESTEDBLOGARTICLES -> {
                        BlogArticlesWidgetUiModel(
                            latestBlogs = repository.latestBlogArticleDao.findAllById(
                                widget.widgetId
                            ).orEmpty().filterNotNull()
                        )
                    }

                    // The lookup result is passed straight into the model, keyed by the widget's
                    // own id.
                    WidgetType.BLOGARTICLE -> {
                        BlogArticleWidgetUiModel(
                            blogArticleWidgetData = repository.latestBlogArticleDao.findById(widget.widgetId)
                        )
                    }

                    WidgetType.WIKIARTICLE -> {
                        WikiArticleWidgetUiModel(
                            wikiArticleWidgetData = repository.wikiArticleWidgetDao.findWidget(widget.widgetId)
                        )
                    }

                    // As with blogs, a missing list becomes an empty one.
                    WidgetType.WIKI -> {
                        LatestWikiArticlesWidgetUiModel(
                            latestWikiArticles = repository.wikiArticleWidgetDao.findAllWidgets(widget.widgetId).orEmpty().filterNotNull()
                        )

                    }

                    // With no preview row the model is null, while the widget item itself is still
                    // emitted.
                    WidgetType.VIDEO -> {
                        repository.videoPreviewDataDao.findById(widget.widgetId)?.let {
                            VideoWidgetUiModel(thumbnailUrl = it.thumbnailUrl)
                        }
                    }

                    WidgetType.LATESTFILES -> {
                        LatestFilesWidgetUiModel(
                            latestFilesData = repository.latestFilesDao.findById(widget.widgetId)
                        )
                    }

                    // The repository builds this model itself from the whole widget row.
                    WidgetType.USERPROFILE -> {
                        repository.getUserProfileSettings(widget)
                    }

                    WidgetType.SINGLEFILE -> {
                        // If the settings are not single-file settings, or no file details match
                        // the fileId and senderId pair, the model is null.
                        with(widget.settings as? WidgetSettings.SingleFileWidgetSettings) {
                            this?.let { settings ->
                                repository.fileDetailsDao
                                    .findByIdAndName(
                                        id = settings.fileId,
                                        name = settings.senderId
                                    )?.let { details ->
                                        SingleFileWidgetUiModel(
                                            id = details.id,
                                            parentId = details.parentId,
                                            displayName = details.displayName,
                                            fileType = details.contentType,
                                            fileDate = details.modified,
                                            authorName = details.authorName,
                                            sender = details.sender?.toSender()
                                        )
                                    }
                            }
                        }
                    }

                    else -> null
                }

                // Every row that passes the filter yields an item, and keys without a case get a
                // null model. Items keep the DAO's order, and priority is carried over as index.
                WidgetItem(
                    id = widget.widgetId,
                    parentId = widget.parentId,
                    key = widget.key,
                    slot = widget.slot,
                    index = widget.priority,
                    settings = widget.settings,
                    model = data
                )
            }
        )
    }
}
