/*
 * Keeps each comment target's notification-subscription flag in step with the server and writes
 * the results into the in-memory database. Each target kind has its own memory DAO.
 * toggleSubscription flips one target through a subscribe or unsubscribe call. updateSubscriptions
 * reads the server's subscriptions for a batch and marks the matching targets. Both use the stored
 * user id and pass caught exceptions to the error handler.
 */
package app.network.interactors

import app.messenger.util.extractResponse
import app.db.migrations.SessionPreferences
import app.feed.model.NewsItem
import app.feed.model.TimelineItem
import app.home.news.CommentTarget
import app.persistence.dao.SubscriptionFlagUpdater
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.Subscription
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

class CommentableRepository(
    private val apiInterface: CoyoApiInterface,
    private val sharedPrefsStorage: SessionPreferences,
    private val coyoMemoryDatabase: CoyoMemoryDatabase,
    private val errorHandler: ErrorStateHandler
) {

    suspend fun toggleSubscription(t: CommentTarget) {
        // The DAO is picked before the try block, so an unsupported target type throws
        // IllegalStateException straight to the caller rather than to the error handler.
        val dao: SubscriptionFlagUpdater = when (t) {
            is TimelineItem -> {
                coyoMemoryDatabase.memoryReactionDao
            }
            is NewsItem -> {
                coyoMemoryDatabase.memoryChannelDao
            }
            is FileDetails -> {
                coyoMemoryDatabase.memoryAppDao
            }
            is WikiArticle -> {
                coyoMemoryDatabase.memorySearchDao
            }
            else -> throw IllegalStateException()
        }
        try {
            // The current local flag decides the direction: a subscribed target is unsubscribed,
            // and any other target is subscribed.
            if (t.subscribedForNotifications) {
                val userId = sharedPrefsStorage.getUserId()
                val response = apiInterface.unsubscribeFromTarget(userId, t.realTargetId)

                // The local flag changes only on a successful HTTP response; a failed response
                // leaves it as it is and reports nothing.
                if (response.isSuccessful) {
                    dao.setSubscribed(t.realTargetId, false)
                }
            } else {
                // A missing senderId is sent as an empty string, and the first and last fields are
                // left null.
                val subscription =
                    Subscription(null, t.senderId ?: "", t.realTargetId, t.targetType.value, null)
                val response = apiInterface.subscribeToTarget(sharedPrefsStorage.getUserId(), subscription)

                if (response.isSuccessful) {
                    dao.setSubscribed(t.realTargetId, true)
                }
            }
        } catch (e: Exception) {
            errorHandler.handleError(e)
        }
    }

    suspend fun updateSubscription(t: CommentTarget) {
        updateSubscriptions(listOf(t))
    }

    suspend fun updateSubscriptions(list: List<CommentTarget>) {
        try {
            val apiResult = apiInterface.getSubscriptions(sharedPrefsStorage.getUserId(), list.map { origin -> origin.realTargetId })
            if (apiResult.isSuccessful) {
                val listOfSubscriptions = extractResponse(apiResult)
                if (listOfSubscriptions != null) {
                    // Holds the server's target ids and then, below, the own id of each matching
                    // target, so the DAO gets both forms; e.g. server [r1] with a target
                    // (realTargetId r1, id a1) gives {r1, a1}.
                    val subscribedIds = listOfSubscriptions.map { origin -> origin.targetId }.toCollection(LinkedHashSet())
                    for (target in list) {
                        if (target.realTargetId in subscribedIds) {
                            subscribedIds.add(target.id)
                        }
                    }
                    // The first element's type picks the DAO for the whole batch, and only matches
                    // are set true, so targets the server no longer lists keep their old flag.
                    if (list.isNotEmpty()) {
                        when (list[0]) {
                            is TimelineItem -> coyoMemoryDatabase.memoryReactionDao
                                .setSubscribed(subscribedIds.toList(), true)

                            is NewsItem -> coyoMemoryDatabase.memoryChannelDao
                                .setSubscribed(subscribedIds.toList(), true)

                            is FileDetails -> coyoMemoryDatabase.memoryAppDao
                                .setSubscribed(subscribedIds.toList(), true)

                            is WikiArticle -> coyoMemoryDatabase.memorySearchDao
                                .setSubscribed(subscribedIds.toList(), true)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            errorHandler.handleError(e)
        }
    }
}
