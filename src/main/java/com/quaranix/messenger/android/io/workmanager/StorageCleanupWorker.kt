/*
 * Runs one storage cleanup pass as a WorkManager coroutine job. It maps the three outcomes of
 * StorageCleanup to success, failure or retry. Any exception becomes a non-retried failure.
 */
package com.quaranix.messenger.android.io.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.storage.cleanup.BackgroundJobResult
import app.storage.cleanup.StorageCleanup
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class StorageCleanupWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {

    /**
     * Resolved lazily from Koin the first time it is read, which happens inside the try in doWork,
     * so resolution errors are caught there too.
     */
    val cleanupService: StorageCleanup by inject()

    override suspend fun doWork() = coroutineScope {
        Timber.d("StorageCleanupWorker running")

        try {
            // The when covers every BackgroundJobResult case and is used as the value of the try.
            when (cleanupService.run()) {
                /**
                 * job completed successfully
                 */
                BackgroundJobResult.SUCCESS -> {
                    Result.success()
                }
                /**
                 * something failed, but WorkManager should not reschedule the job
                 */
                BackgroundJobResult.FAILED -> {
                    Result.failure()
                }
                /**
                 * something failed, but WorkManager should reschedule whole job
                 */
                BackgroundJobResult.RETRY -> {
                    Result.retry()
                }
            }
        } catch (e: Exception) {
            // The error is logged and the job ends as a failure, so WorkManager does not retry it.
            Timber.e(e)
            Result.failure()
        }
    }
}
