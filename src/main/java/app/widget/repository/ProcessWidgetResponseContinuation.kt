/*
 * Persists the widget payloads that a widget API response carries, then passes that response on to
 * a flow collector. The extension operator walks the response body and dispatches on each widget's
 * key. Each branch calls a fetch helper and writes the result to the matching DAO, and keys
 * without a branch are skipped. Several branches catch IllegalStateException and hand it to
 * errorHandler, so a failure for one widget does not end the loop. The collector gets the
 * unchanged response once the loop finishes, even when the body is null.
 */
package app.widget.repository

import app.feed.model.WidgetInfo
import app.messenger.util.extractBodyLoggingSource
import app.messenger.util.fetchFileDetails
import app.messenger.util.fetchSenderById
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

/**
 * Continuation of [WidgetRepositoryImpl.processWidgetResponse]
 */
private suspend operator fun WidgetRepositoryImpl.invoke(
    collector: FlowCollector<Response<List<WidgetInfo>>>,
    result: Response<List<WidgetInfo>>
) {
    // Retrofit returns a null body for non-2xx responses; nothing is stored then, but the response
    // is still emitted below.
    val widgetInfos = result.body()
    if (widgetInfos != null) {
        // Widgets are handled one at a time in list order, and each suspending fetch and insert
        // completes before the next widget starts.
        widgetInfos.forEach { widgetInfo ->
            when (widgetInfo.key) {
                // Only IllegalStateException is caught here; it goes to errorHandler and the loop
                // moves on to the next widget.
                WidgetKey.LATEST_BLOG_ARTICLES -> try {
                    latestBlogArticleDao.insertAllIfAbsent(
                        fetchLatestBlogArticlesFromWidget(widgetInfo)
                    )
                } catch (e: IllegalStateException) {
                    errorHandler.handle(e)
                }

                WidgetKey.BLOG_ARTICLE -> try {
                    latestBlogArticleDao.insertIfAbsent(
                        fetchBlogArticle(widgetInfo)
                    )
                } catch (e: IllegalStateException) {
                    errorHandler.handle(e)
                }

                WidgetKey.WIKI_ARTICLE -> try {
                    // A null from fetchWikiArticle means there is nothing to insert for this
                    // widget.
                    fetchWikiArticle(widgetInfo)?.let {
                        wikiArticleWidgetDao.insertIfAbsent(it)
                    }
                } catch (e: IllegalStateException) {
                    errorHandler.handle(e)
                }

                // Recommended articles are written through wikiArticleWidgetDao, not
                // latestBlogArticleDao.
                WidgetKey.RECOMMENDED_BLOG_ARTICLES -> try {
                    wikiArticleWidgetDao.insertAllIfAbsent(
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

                WidgetKey.VIDEO_PREVIEW_DATA -> try {
                    videoPreviewDataDao.insertIfAbsent(
                        fetchVideoPreviewData(widgetInfo)
                    )
                } catch (e: IllegalStateException) {
                    errorHandler.handle(e)
                }

                WidgetKey.LATEST_FILES -> try {
                    latestFilesDao.insertIfAbsent(
                        fetchLatestFilesFromWidget(widgetInfo)
                    )
                } catch (e: IllegalStateException) {
                    errorHandler.handle(e)
                }

                // No exception is caught in this function for this key.
                WidgetKey.CUSTOM_FILES -> with(widgetInfo) {
                    fetchDownloadsFromWidget()
                }

                WidgetKey.USER_PROFILE -> with(widgetInfo) {
                    // The cast expects USER_PROFILE widgets to carry UserProfileWidgetSettings;
                    // any other type throws ClassCastException outside the try below.
                    val userId = (settings as WidgetSettings.UserProfileWidgetSettings).selectedUser
                    // The contact is requested from the API only when it is not already stored
                    // locally.
                    if (contactDao.findById(userId) == null) {
                        try {
                            // A null body yields no contact and no insert; the catch here covers
                            // every Exception, not just IllegalStateException.
                            val contact = apiInterface.getContact(userId).body()?.toContact()
                            contact?.let { contactDao.insertIfAbsent(it) }
                        } catch (e: Exception) {
                            errorHandler.handle(e)
                        }
                    }
                }

                WidgetKey.SINGLE_FILE -> with(widgetInfo) {
                    val widgetSettings = widgetInfo.settings
                    // Unlike USER_PROFILE, settings of another type are skipped here instead of
                    // failing a cast.
                    if (widgetSettings is WidgetSettings.SingleFileWidgetSettings) {
                        val fileId = widgetSettings.fileId
                        val senderId = widgetSettings.senderId
                        val fileDetailsResult = apiInterface.fetchFileDetails(senderId, fileId)
                        // Only successful responses carry file details
                        if (fileDetailsResult.isSuccessful) {
                            fileDetailsResult.extractBodyLoggingSource()?.let { fileDetailsResponse ->
                                val fileDetails = fileDetailsResponse.toFileDetails()
                                // If the sender lookup has no body, the stored file details get
                                // null for both displayName and sender.
                                val sender = apiInterface.fetchSenderById(senderId).body()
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

    collector.emit(result)
}
