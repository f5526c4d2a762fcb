/*
 * Boots the messenger process: onCreate restarts the Koin container, then pulls collaborators out
 * of it through lazy properties, so none of them may be read before startKoin has run. After
 * wiring lifecycle callbacks, logging, the Rx error handler and the message send and read streams,
 * it makes a few one-off profile and settings calls. It then schedules or cancels WorkManager
 * periodic jobs under fixed unique names, using REPLACE so each launch overrides any earlier
 * schedule of the same name. The companion holds the live instance, set from the constructor.
 */
package com.quaranix.messenger.android

import android.annotation.SuppressLint
import android.app.Application
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Configuration
import app.db.migrations.SessionPreferences
import app.sync.ContextResourcesHolder
import app.sync.PermissionManager
import app.sync.PreviewManager
import app.sync.SettingsManager
import app.di.definitions.AllModules
import app.base.FeatureFlags
import app.channel.ui.ChannelReadSender
import app.channel.ui.MessageSenderScope
import app.util.AppLifecycleObserver
import app.logging.LoggingInitializer
import app.tools.kit.rx.RxSetup
import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackReminderWorker
import com.quaranix.messenger.android.io.network.AnalyticsTrackingWorker
import com.quaranix.messenger.android.io.network.SessionCheckWorker
import com.quaranix.messenger.android.io.workmanager.StorageCleanupWorker
import io.reactivex.internal.functions.Functions
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlin.random.nextLong
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level
import timber.log.Timber

/**
 * Implements Configuration.Provider so WorkManager takes its settings from
 * getWorkManagerConfiguration.
 */
class CoyoApplication : Application(), Configuration.Provider {

    /** WorkManager starts on its first use with the default settings. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    /**
     * Each lazy property resolves its type from Koin on first read and keeps that object; reading
     * one before startKoin in onCreate fails because no Koin context exists yet.
     */
    val config by lazy {
        get<LoggingInitializer>()
    }
    val lifecycleCallbacks by lazy {
        get<AppLifecycleObserver>()
    }
    val environment by lazy {
        get<SessionPreferences>()
    }
    val syncRepository by lazy {
        get<MessageSenderScope>()
    }
    val messageStream by lazy {
        get<ChannelReadSender>()
    }
    val jobScheduler by lazy {
        get<PreviewManager>()
    }
    val dataSyncer by lazy {
        get<SettingsManager>()
    }
    val appState by lazy {
        get<FeatureFlags>()
    }
    val workerScheduler by lazy {
        get<PermissionManager>()
    }
    val workManagerProvider by lazy {
        get<ContextResourcesHolder>()
    }

    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()
        // Clears any global Koin context already in the process, so startKoin does not fail on an
        // already started application.
        stopKoin()
        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@CoyoApplication)
            fragmentFactory()
            modules(AllModules.coreModules + AllModules.featureModules)
        }

        // This is the first lazy read, so it must stay below startKoin.
        registerActivityLifecycleCallbacks(lifecycleCallbacks)
        config.initialize()

        // Replaces the global RxJava handler, so errors Rx cannot deliver to a subscriber are
        // logged instead of going to the default handler, which rethrows them on the current
        // thread.
        RxJavaPlugins.setErrorHandler { throwable -> Timber.e(throwable) }
        syncRepository.startSendingMessages()
        // Both consumers are empty, so emissions and errors are ignored; the returned Disposable
        // is dropped, which the CheckResult suppression on onCreate covers.
        messageStream.startReadingMessages()
            .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())

        // The own profile is cached only when isUserLoggedIn returns true.
        if (jobScheduler.isUserLoggedIn()) {
            jobScheduler.cacheOwnUserProfile()
        }

        dataSyncer.updateUserSettings()
        dataSyncer.checkVersionInfo()

        workerScheduler.refresh()

        // Schedule or cancel the periodic analytics tracking depending on the reported state
        workerScheduler.checkIfPermissionsAreNeeded { isNeeded ->
            this.apply {
                if(isNeeded) {
                    // 900000 ms is 15 minutes and the flex of 300000 ms is 5 minutes, so each run
                    // falls in the last 5 minutes of every 15-minute period; failed runs retry
                    // after 10 s, 20 s, 30 s and so on under linear backoff.
                    val workRequest = PeriodicWorkRequest.Builder(
                        AnalyticsTrackingWorker::class.java,
                        900000L, TimeUnit.MILLISECONDS,
                        300000L, TimeUnit.MILLISECONDS
                    )
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .setRequiresStorageNotLow(true)
                                .build()
                        )
                        .addTag("TimeTrackingWorker")
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                        .build()
                    WorkManager.getInstance(workManagerProvider.context)
                        .enqueueUniquePeriodicWork("TimeTrackingWorker", ExistingPeriodicWorkPolicy.REPLACE, workRequest)
                } else {
                    // Uses the same unique name as the enqueue branch, so a false result stops
                    // that schedule.
                    workManagerProvider.cancelUniqueWork("TimeTrackingWorker", applicationContext)
                }
            }
        }

        // Cancels the unique work named ModelSyncer on every start; nothing in this method
        // enqueues it.
        workManagerProvider.cancelUniqueWork("ModelSyncer", applicationContext)

        // Interval and flex are both 4 hours, so a run may fall anywhere in the period, and only
        // while the device is idle and the battery is not low.
        val storageCleanupRequest = PeriodicWorkRequest.Builder(
            StorageCleanupWorker::class.java,
            4L, TimeUnit.HOURS,
            4L, TimeUnit.HOURS
        )
            .setConstraints(
                Constraints.Builder()
                    .setRequiresDeviceIdle(true)
                    .setRequiresBatteryNotLow(true)
                    .build()
            )
            .addTag("StorageCleanupWorker")
            .build()
        WorkManager.getInstance(workManagerProvider.context)
            .enqueueUniquePeriodicWork("StorageCleanupWorker", ExistingPeriodicWorkPolicy.REPLACE, storageCleanupRequest)

        // Runs every 8 hours with a network connection and storage not low, retrying with the same
        // 10-second linear backoff.
        val sessionCheckRequest = PeriodicWorkRequest.Builder(
            SessionCheckWorker::class.java,
            8L, TimeUnit.HOURS,
            23L, TimeUnit.HOURS
        )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresStorageNotLow(true)
                    .build()
            )
            .addTag("SessionCheckWorker")
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(workManagerProvider.context)
            .enqueueUniquePeriodicWork("SessionCheckWorker", ExistingPeriodicWorkPolicy.REPLACE, sessionCheckRequest)

        // Exact string match on the stored domain; any other value cancels the reminder schedule.
        if (environment.getDomain() == "core.workspace.example") {
            val workManager = WorkManager.getInstance(this@CoyoApplication)
            val builder = PeriodicWorkRequest.Builder(FeedbackReminderWorker::class.java, 60L, TimeUnit.MINUTES)
            // Only the battery-not-low setting restricts runs; the other constraints are set
            // explicitly to off.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresBatteryNotLow(true)
                .setRequiresCharging(false)
                .setRequiresStorageNotLow(false)
                .setRequiresDeviceIdle(false)
                .build()
            builder.setConstraints(constraints)
                .addTag("FeedbackReminderWorker")
            // The first reminder run is spread randomly between 30 seconds and 30 minutes
            builder.setInitialDelay(Random.Default.nextLong(30L..1800L), TimeUnit.SECONDS)
            workManager.enqueueUniquePeriodicWork("FeedbackReminderWorker", ExistingPeriodicWorkPolicy.REPLACE, builder.build())
        } else {
            WorkManager.getInstance(this@CoyoApplication).cancelUniqueWork("FeedbackReminderWorker")
        }
    }

    companion object {
        /**
         * lateinit, so reading it before the constructor has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: CoyoApplication

        /**
         * Runs once when the class is loaded, before the first instance exists, so RxSetup is
         * called before the setErrorHandler call in onCreate.
         */
        init {
            RxSetup.installErrorHandler()
        }
    }

    init {
        // The platform constructs the Application before calling onCreate, so instance is set
        // before onCreate starts.
        instance = this
    }
}
