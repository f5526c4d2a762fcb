/*
 * Fetches the timeline item named by a link's last path segment for the current user on the API
 * dispatcher, then opens it. A blog item is opened as a news article built from its target params
 * instead. A null or failed response shows a no-permission toast, and exceptions go to the error
 * handler.
 */
package app.base

import app.messenger.util.showToastFromContext
import app.feed.model.NewsItem
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.withContext

class GoToTimelineDetailsFromUrl(private val navigator: UrlNavigator, private val url: String?) {

    suspend operator fun invoke() {
        try {

            val response = withContext(navigator.apiScheduler) {

                // For example ".../timeline/abc" gives "abc"; a link with no slash gives the whole
                // string because lastIndexOf returns -1, and a null or empty link gives an empty
                // id.
                val timelineItemId = if (url.isNullOrEmpty()) "" else url.substring(url.lastIndexOf("/") + 1)
                val currentUserId = navigator.sharedPrefsStorage.getUserId()

                navigator.timelineInteractor.getTimelineItem(timelineItemId, currentUserId)
            }

            if (response != null && response.isSuccessful) {

                val data = response.body()
                val itemType = data?.itemType

                // blog items are opened as news articles
                if (itemType == TimelineItemType.BLOG) {

                    // Any null along this chain leaves each NewsItem field as an empty string.
                    val article = data?.data?.article?.articleTarget?.params

                    navigator.navigator.openNewsItem(
                        NewsItem(
                            id = article?.articleId ?: "",
                            appId = article?.appId ?: "",
                            senderId = article?.senderId ?: ""
                        )
                    )

                    // Returning here stops the same item from also being opened as a timeline
                    // item.
                    return
                }

                // the last path segment of the url is the timeline item id
                val timelineItemId = if (url.isNullOrEmpty()) "" else url.substring(url.lastIndexOf("/") + 1)

                navigator.navigator.openTimelineItem(timelineItemId = timelineItemId)

            } else {

                navigator.context?.let {
                    showToastFromContext(it, R.string.shared_no_permission_subtitle)
                }
            }
        } catch (exception: Exception) {
            navigator.errorHandler.accept(exception)
        }
    }
}
