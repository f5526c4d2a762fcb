/*
 * Wraps the notification endpoints of the API and copies fetched pages into a local DAO.
 * getNotifications fetches 10 items per page, newest first, and keeps lastReached so that later
 * calls without reset stop once the server reports the last page. The unseen check, the paging
 * call and the mark-all calls all send the same notificationTypes list, which is fixed when the
 * object is built. Exceptions go to errorHandler instead of being thrown, and the suspending calls
 * then return false, nothing or null.
 */
package app.repository

import app.base.FeatureFlags
import app.messenger.util.extractResponse
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.NotificationResponse
import com.quaranix.messenger.android.io.model.receive.NotificationStatusResponse
import com.quaranix.messenger.android.io.model.send.NotificationClickedRequest
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import retrofit2.Response

class NotificationRepository(
    private val api: CoyoApiInterface,
    database: CoyoMemoryDatabase,
    featureManager: FeatureFlags,
    private val errorHandler: ErrorStateHandler,
) {

    /**
     * Updated from the server's last flag on each successful page; while it is true, only a call
     * with reset fetches again.
     */
    var lastReached = false

    /**
     * All local clears, inserts and deletes in this class go through this memoryDraftDao.
     */
    internal val notificationDao = database.memoryDraftDao

    private val notificationTypes = arrayListOf(
        "user-mention",
        "new-comment",
        "user-follow",
        "blog-article",
        "file-created",
        "wiki-article"
    ).apply {
        // The flag is read once at construction, so a later flag change does not alter the list;
        // with it on, the list has eleven types.
        if (featureManager.hasWorkspaces())
            addAll(listOf("workspace-invited", "workspace-rejected", "workspace-requested", "workspace-approved", "workspace-removed"))
    }

    /** The notification types this app shows, and so stores when they arrive over the socket. */
    fun getNotificationTypes(): List<String> = notificationTypes

    /**
     * Only follow, mention and comment counts are checked, and a null count is taken as zero. For
     * example, userFollow null and userMention 2 give true, while a failed response or an
     * exception gives false.
     */
    suspend fun checkForUnseenNotificationFromServer(): Boolean {
        try {
            val response = api.getNotificationsStatus()
            if (response.isSuccessful()) {
                response.extractResponse()?.unseen?.let {
                    if ((it.userFollow ?: 0) > 0 || (it.userMention ?: 0) > 0 || (it.newComment ?: 0) > 0) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            errorHandler.reportError(e)
        }
        return false
    }

    suspend fun getNotifications(offset: Int, reset: Boolean, onLoaded: () -> Unit) {
        // Returns without a request and without calling onLoaded.
        if (lastReached && !reset) return
        try {
            val response = api.getNotifications(notificationTypes, offset, 10, "created,DESC")
            if (response.isSuccessful()) {
                val content = response.extractResponse()?.content.orEmpty()
                // A missing body or a null last flag leaves paging open by setting false.
                lastReached = response.extractResponse()?.last ?: false
                // Clearing only after a successful response keeps the old rows when a refresh
                // fails.
                if (reset) {
                    notificationDao.clearAll()
                }
                notificationDao.insertAllIfAbsent(content.map { it.toNotification() })
                // Runs only on a successful response, not after a failure or the early return.
                onLoaded()
            }
        } catch (e: Exception) {
            errorHandler.reportError(e)
        }
    }

    suspend fun markAllNotificationsAsClicked(): Response<NotificationStatusResponse>? {
        try {
            // The response is returned even when it is unsuccessful; only a success triggers
            // deleteRead locally.
            return api.markAllNotificationsAsClicked(notificationTypes).also {
                if (it.isSuccessful()) {
                    notificationDao.deleteRead()
                }
            }
        } catch (e: Exception) {
            errorHandler.reportError(e)
        }
        return null
    }

    suspend fun markAllNotificationsAsSeen(): Response<NotificationStatusResponse>? {
        try {
            return api.markAllNotificationsAsSeen(notificationTypes).also {
                if (it.isSuccessful()) {
                    notificationDao.deleteCompleted()
                }
            }
        } catch (e: Exception) {
            errorHandler.reportError(e)
        }
        return null
    }

    suspend fun markSingleNotificationAsClicked(notificationId: String): Response<NotificationResponse>? {
        try {
            // Unlike the mark-all calls, this makes no change to the local DAO.
            return api.markSingleNotificationAsClicked(notificationId, NotificationClickedRequest(true))
        } catch (e: Exception) {
            errorHandler.reportError(e)
        }
        return null
    }
}
