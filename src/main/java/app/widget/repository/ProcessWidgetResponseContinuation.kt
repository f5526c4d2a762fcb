package app.widget.repository

import app.feed.model.WidgetInfo
import app.feed.model.WidgetType
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

/**
 * Continuation of [WidgetRepositoryImpl.processWidgetResponse]
 */
internal suspend operator fun WidgetRepositoryImpl.invoke(
    collector: FlowCollector<Response<List<WidgetInfo>>>,
    result: Response<List<WidgetInfo>>
) {
    // Nothing is cached when this is null, yet the result is still emitted below.
    val widgetInfos = result.body()
    if (widgetInfos != null) {
        // Most keys wrap their fetch in a try, so an IllegalStateException from one widget is
        // reported and the loop continues; other exception types escape and skip the emit.
        widgetInfos.forEach { widgetInfo ->
            when (widgetInfo.key) {
                WidgetType.BLOG -> try {
                    latestBlogArticleDao.insertAllIfAbsent(
                        fetchLatestBlogArticlesFromWidget(widgetInfo)
                    )
                } catch (e: IllegalStateException) {
                    errorHandler.handle(e)
                }

                WidgetType.BLOGARTICLE -> try {
                    latestBlogArticleDao.insertIfAbsent(
                        fetchBlogArticle(widgetInfo)
                    )
                } catch (e: IllegalStateException) {
                    errorHandler.handle(e)
                }

                WidgetType.WIKIARTICLE -> try {
                    // A null wiki article is skipped rather than stored.
                    fetchWikiArticle(widgetInfo)?.let {
                        wikiArticleWidgetDao.insertIfAbsent(it)
                    }
                } catch (e: IllegalStateException) {
                    errorHandler.handle(e)
                }

                WidgetType.SUGGESTEDBLOGARTICLES -> try {
                    latestBlogArticleDao.insertAllIfAbsent(
                        fetchRecommendedArticlesFromWidget(widgetInfo)
                    )
                } catch (e: IllegalStateException) {
                    errorHandler.handle(e)
                }

                WidgetKey.USER_BLOG_ARTICLES -> try {
                    latestBlogArticleDao.insertAllIfAbsent(
                        fetchUserBlogArticlesFromWidget(widgetInfo)
                    )
                } catch (e: IllegalStateException) {
                    errorHandler.handle(e)
                }

                WidgetType.VIDEO -> try {
                    videoPreviewDataDao.insertIfAbsent(
                        fetchVideoPreviewData(widgetInfo)
                    )
                } catch (e: IllegalStateException) {
                    errorHandler.handle(e)
                }

                WidgetType.LATESTFILES -> try {
                    latestFilesDao.insertIfAbsent(
                        fetchLatestFilesFromWidget(widgetInfo)
                    )
                } catch (e: IllegalStateException) {
                    errorHandler.handle(e)
                }

                WidgetType.DOWNLOADS -> with(widgetInfo) {
                    fetchDownloadsFromWidget(this)
                }

                WidgetType.USERPROFILE -> with(widgetInfo) {
                    // The cast assumes this key always carries UserProfileWidgetSettings.
                    val userId = (settings as WidgetSettings.UserProfileWidgetSettings).selectedUser
                    // The contact is fetched over the network only when it is not stored yet; any
                    // exception from that fetch is handled, not just IllegalStateException.
                    if (contactDao.findById(userId) == null) {
                        try {
                            val contact = coyoApi.getContact(userId).body()?.toContact()
                            contact?.let { contactDao.insertIfAbsent(it) }
                        } catch (e: Exception) {
                            errorHandler.handle(e)
                        }
                    }
                }

                WidgetType.SINGLEFILE -> with(widgetInfo) {
                    val widgetSettings = widgetInfo.settings
                    // Other settings types are skipped without error.
                    if (widgetSettings is WidgetSettings.SingleFileWidgetSettings) {
                        val fileId = widgetSettings.fileId
                        val senderId = widgetSettings.senderId
                        val fileDetailsResult = coyoApi.getFileDetails(senderId, fileId, "*")
                        // Only successful responses carry file details
                        if (fileDetailsResult.isSuccessful()) {
                            fileDetailsResult.body()?.let { fileDetailsResponse ->
                                val fileDetails = fileDetailsResponse.toFileDetails()
                                // If the sender lookup yields null, the file details are still
                                // stored with no sender or display name.
                                val sender = coyoApi.getSenderById(senderId, "*").body()
                                fileDetailsDao.insertIfAbsent(fileDetails.copy(
                                    displayName = sender?.displayName,
                                    sender = sender
                                ))
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }

    }

    // Emitting after the inserts lets collectors read the cached widget data once they see the
    // result.
    collector.emit(result)
}
