/*
 * Runs as a background worker that uploads stored time-tracking entries and analytics events. It
 * only sends when the device has a network and the session is logged in. Each stored entry becomes
 * a request timestamped with its end time, carrying the start and end times as an interval tagged
 * with a fixed client string. Analytics events are sent only after tracking entries are sent in
 * the same run.
 */
package com.quaranix.messenger.android.io.network

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.messenger.util.isNetworkAvailable
import app.db.migrations.SessionPreferences
import app.repository.AnalyticsEventRepository
import app.repository.TimeTrackingRepository
import app.util.toIso8601
import com.quaranix.messenger.android.io.model.send.TimeTrackingPayloadRequest
import com.quaranix.messenger.android.io.model.send.TimeTrackingRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class AnalyticsTrackingWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    private val analyticsSettings by inject<SessionPreferences>()
    private val timeTrackingRepository by inject<TimeTrackingRepository>()
    private val trackingScope by inject<AnalyticsEventRepository>()

    override suspend fun doWork(): Result {
        Timber.d("AnalyticsTrackingWorker")

        return when {
            // Offline or logged-out runs return failure, so WorkManager does not retry them.
            context.isNetworkAvailable() && analyticsSettings.isLoggedIn -> {
                val trackings = timeTrackingRepository.getAllTracking()

                // With no stored tracking, nothing is sent and the analytics calls are skipped
                // too. The run still reports success.
                if (trackings.isNotEmpty()) {
                    val trackingRequests = trackings.map {
                        // The request's time and its "to" value are both formatted from the end
                        // instant.
                        val date = it.end.toIso8601()
                        val start = it.start.toIso8601()
                        val end = it.end.toIso8601()
                        TimeTrackingRequest(
                            time = date,
                            payload = TimeTrackingPayloadRequest(
                                from = start,
                                to = end,
                                client = "mobile-app-android"
                            )
                        )
                    }
                    timeTrackingRepository.sendToServer(trackingRequests)
                    /* Execute tracking tasks only if network is available */
                    trackingScope.sendReachedEntitiesToServer()
                    trackingScope.sendVisitedEntities()
                }
                Result.success()
            }
            else -> Result.failure()
        }
    }
}
