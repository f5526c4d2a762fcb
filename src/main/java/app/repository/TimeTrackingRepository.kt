/*
 * Reads pending time tracking entries from the DAO and uploads request items to the backend.
 * sendToServer chooses a token, uploads, then clears the pending store, all inside retry. The
 * store is cleared only after the server accepts the upload, and any exception goes to the error
 * handler.
 */
package app.repository

import app.messenger.util.retry
import app.db.migrations.SessionPreferences
import app.moreoptions.TimeTracking
import app.persistence.dao.PendingDeleteDao
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.send.TimeTrackingRequest
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches time tracking data from db and stores them via API in the backend.
 */
class TimeTrackingRepository internal constructor(
    internal val timeTrackingDao: PendingDeleteDao,
    private val sharedPrefsStorage: SessionPreferences,
    private val errorHandler: ErrorStateHandler,
    private val coyoApiInterface: CoyoApiInterface,
    coroutineCtx: CoroutineContext
) : CoroutineScope {

    override val coroutineContext: CoroutineContext = coroutineCtx

    suspend fun getAllTracking(): List<TimeTracking> {
        return timeTrackingDao.loadPending().map {
            TimeTracking(it.contentId, it.timestamp, it.duration)
        }
    }

    suspend fun sendToServer(items: List<TimeTrackingRequest>) {
        try {
            retry {
                // With apiContext "api" the stored access token is used; otherwise a JWT is
                // fetched, and a missing body or token gives an empty string.
                val token = if (sharedPrefsStorage.apiContext == "api") {
                    sharedPrefsStorage.accessToken
                } else {
                    coyoApiInterface.getJWTToken().body()?.token.orEmpty()
                }

                // An empty token throws, so the upload and the clearing are both skipped.
                if (token.isEmpty()) {
                    throw IOException()
                }

                // A non-successful response throws IOException, which leaves the pending entries
                // in place.
                coyoApiInterface.saveTimeTracking(token, items)
                    .takeIf { result -> return@takeIf if (result.isSuccessful) true else throw IOException() }

                // Delete stored tracking data after upload
                timeTrackingDao.clearPending()
            }
        } catch (e: Exception) {
            errorHandler.handleError(e)
        }
    }
}
