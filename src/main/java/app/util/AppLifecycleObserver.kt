/*
 * Starts and stops background work as the app's activities come and go. Leaving the foreground
 * arms a three-second timer that resets syncing and unbinds the socket connection; a resume before
 * it fires cancels it and keeps the connection. A resume after the timer has run, or the first
 * resume, triggers a fresh sync and reloads the chat in front. The disposable is the state that
 * links pause and resume. When analytics are enabled, the start and stop callbacks record session
 * start and end times.
 */
package app.util

import android.app.Activity
import app.channel.ui.MessageChannelActivity
import app.db.migrations.SessionPreferences
import app.feed.model.Channel
import app.modules.WebSocketConnection
import app.repository.TimeTrackingRepository
import app.repository.setEndTime
import app.repository.setStartTime
import app.sync.FileUploader
import app.sync.ModelSyncer
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import timber.log.Timber

class AppLifecycleObserver(
    private val serviceStarter: WebSocketConnection,
    private val scheduler: Scheduler,
    private val activeChannel: ActiveChannel,
    private val modelSyncer: ModelSyncer,
    private val fileUploader: FileUploader,
    private val sharedPrefsStorage: SessionPreferences,
    private val timeTrackingRepository: TimeTrackingRepository,
) : ActivityTracker() {

    /**
     * Starts disposed so the first resume counts as a return from the background.
     */
    private var disposable: Disposable = Disposables.disposed()
    /**
     * Set from the last stopped activity, so a rotation's stop and restart is not recorded as a
     * session end and start.
     */
    private var isChangingConfig = false

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        if (activity is MessageChannelActivity) {
            activeChannel.channelId = Channel.empty().id
        }
        if (!isInForeground()) {
            disposable = Completable.timer(3, TimeUnit.SECONDS, scheduler)
                .subscribe({
                    modelSyncer.reset()
                    serviceStarter.unbind()
                }, Timber::w)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // Checked before the pending timer is cancelled below, so a quick return skips the sync.
        // Pausing at 0 s and resuming at 2 s finds the timer still running: the socket stays and
        // no sync runs. Resuming at 5 s finds it finished and resyncs.
        if (disposable.isDisposed && sharedPrefsStorage.isLoggedIn()) {
            modelSyncer.triggerSync()
            modelSyncer.launch {
                updateChannelIds()
            }
        }
        if (activity is MessageChannelActivity) {
            activeChannel.channelId = activity.channelId
        }
        if (isInForeground() && !disposable.isDisposed) {
            disposable.dispose()
        }

        if (serviceStarter.prefs.isLoggedIn()) {
            serviceStarter.bindToService()
        }

        fileUploader.startProcessingUploadQueue()
    }

    /**
     * Back from the background with a chat in front: its newest messages are loaded, and the chat
     * is among the syncing channel ids (its loading indicator shows) until they are in. Read inside
     * the sync's coroutine, after the resume has set the chat in front.
     */
    private fun updateChannelIds() {
        val channelId = activeChannel.channelId
        if (channelId.isNotEmpty()) {
            modelSyncer.syncFirstPage(channelId)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        if (!sharedPrefsStorage.isAnalyticsEnabled()) {
            return
        }
        if (startedCount.get() - stoppedCount.get() == 1 && !isChangingConfig) {
            // The time is read here rather than inside the coroutine, so the stored start is the
            // moment of the callback.
            val startTimeInMillis = System.currentTimeMillis()
            timeTrackingRepository.launch {
                timeTrackingRepository.setStartTime(startTime = startTimeInMillis)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        if (!sharedPrefsStorage.isAnalyticsEnabled()) {
            return
        }
        isChangingConfig = activity.isChangingConfigurations
        if (startedCount.get() - stoppedCount.get() == 0 && !isChangingConfig) {
            val endTimeInMillis = System.currentTimeMillis()
            timeTrackingRepository.launch {
                timeTrackingRepository.setEndTime(endTime = endTimeInMillis)
            }
        }
    }
}
