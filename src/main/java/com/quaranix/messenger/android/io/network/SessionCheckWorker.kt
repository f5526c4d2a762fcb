/*
 * Runs a session check as a WorkManager job. doWork builds a SessionChecker from the injected
 * preferences, the LogoutManager, the API interface and the Scheduler named ApiScheduler. It runs
 * checkSession synchronously and maps the outcome to a WorkManager result. The Koin fields are
 * lazy, so they are resolved only when doWork first reads them.
 */
package com.quaranix.messenger.android.io.network

import android.annotation.SuppressLint
import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

import app.db.migrations.SessionPreferences
import app.storage.cleanup.BackgroundJobResult
import app.sync.SessionChecker
import app.logout.LogoutManager

import com.quaranix.messenger.android.io.api.OnboardApiInterface

import io.reactivex.Scheduler

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import timber.log.Timber

class SessionCheckWorker(val context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters), KoinComponent {
    private val sessionRepository: SessionPreferences by inject()
    private val apiScheduler: LogoutManager by inject()
    private val onboardApi: OnboardApiInterface by inject()
    private val apiClient: Scheduler by inject(named("ApiScheduler"))

    @SuppressLint("RxJava2SubscribeMissingOnError")
    override fun doWork(): ListenableWorker.Result {
        Timber.d("SessionCheckWorker")
        val sessionCheck = SessionChecker(
            context,
            sessionRepository,
            apiScheduler,
            apiClient,
            onboardApi
        )
        // The when has no else branch, so it must cover every BackgroundJobResult value, and a new
        // value needs a branch here. Any exception thrown while building or running the check is
        // logged and ends as failure, not retry.
        return try {
            when (sessionCheck.checkSession()) {
                BackgroundJobResult.SUCCESS -> ListenableWorker.Result.success()
                BackgroundJobResult.FAILED -> ListenableWorker.Result.failure()
                BackgroundJobResult.RETRY -> ListenableWorker.Result.retry()
            }
        } catch (e: Exception) {
            Timber.e(e)
            return ListenableWorker.Result.failure()
        }
    }
}
