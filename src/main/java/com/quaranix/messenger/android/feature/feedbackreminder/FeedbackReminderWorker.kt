/*
 * Decides on a schedule whether to show a low-priority reminder notification that opens
 * FeedbackCultureCardsActivity, first making sure a set of card images is present in the cache
 * directory. WorkManager calls doWork, which checks in turn login state, a start timestamp, the
 * session domain and whether every image file exists. If images are missing it fetches and unpacks
 * a zip archive, then goes to the same notification path. showReminderNotification then applies
 * time-of-day, weekday, fixed-date and random-frequency gates before posting. Transient conditions
 * return retry so WorkManager runs the work again later, while a different domain returns failure.
 */
package com.quaranix.messenger.android.feature.feedbackreminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.crash.CrashProxy
import app.zip.ZipFiles
import app.notification.NotificationFactory
import app.db.migrations.SessionPreferences
import app.feedback.culturecards.FeedbackReminderChecker
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.coroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request
import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import java.io.File
import kotlin.random.Random
import timber.log.Timber

/**
 * Dependencies come from Koin through by inject(), so each is resolved lazily on first access
 * rather than at construction.
 */
class FeedbackReminderWorker(context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters), KoinComponent {
    private val sessionPreferences: SessionPreferences by inject()
    private val feedbackReminderChecker: FeedbackReminderChecker by inject()
    private val zipFiles: ZipFiles by inject()
    private val crashProxy: CrashProxy by inject()
    /**
     * The named qualifier picks a specific OkHttpClient binding rather than the default one.
     */
    private val httpClient: OkHttpClient by inject(named("TokenHttpClient"))
    /**
     * Holds a path string that is used both as the zip target and as the folder checked for
     * extracted images.
     */
    private val cacheDirectory by inject<String>(named("CacheDirectory"))
    private val notificationFactory by inject<NotificationFactory>()

    companion object {
        // These values are upper bounds for Random.nextInt, so the chance of showing is 1 divided
        // by the value, not the percentage the name suggests.
        private const val ONE_PERCENT = 120
        private const val TEN_PERCENT = 60
        private const val FIFTY_PERCENT = 25

        // Epoch milliseconds; doWork retries rather than fails while the clock is earlier than
        // this.
        private val CHECK_STARTING_FROM = 1571928600000 // 2019-10-24 14:50 UTC

        // Joda-Time numbers Monday as 1 and Sunday as 7, so this range covers Monday to Friday.
        private val WEEKDAYS = 1..5

        // File names expected directly under the cache directory after extraction; doWork treats
        // the download as done only when all of them exist.
        val cultureCardImages = listOf(
            "agile.jpg",
            "better.jpg",
            "feedback.jpg",
            "positive-mindset.jpg",
            "sustainability.jpg",
            "uncomplicated.jpg",

            "approachable.jpg",
            "fair.jpg",
            "motivation.jpg",
            "self-confidence.jpg",
            "trust.jpg",
            "unity.jpg"
        )

        // Maps the stored frequency setting to a random pass or fail. nextInt(n) returns 0 to n-1,
        // so for setting 3 only one of the 25 values passes.
        private fun passesFrequency(frequency: Int): Boolean {
            return when (frequency) {
                0 -> false //never
                1 -> 0 == Random.nextInt(ONE_PERCENT) // 1 out of 120
                2 -> 0 == Random.nextInt(TEN_PERCENT) // 1 out of 60
                3 -> 0 == Random.nextInt(FIFTY_PERCENT) // 1 out of 25
                4 -> true // Always
                else -> false // Unsupported frequency used, default to never
            }
        }

        // Downloads the archive and unpacks it into the cache directory; extraction must follow
        // the download because it reads the zip just written there.
        private fun downloadCultureCards(feedbackReminderWorker: FeedbackReminderWorker) {
            try {
                val request = Request.Builder()
                    .url("https://app.messenger.example/web/public-link/PUBLIC_LINK_ID/download")
                    .build()

                // A blocking call, made directly on the worker's coroutine.
                val response = feedbackReminderWorker.httpClient.newCall(request).execute()

                if (response.isSuccessful) {
                    feedbackReminderWorker.zipFiles.downloadZip("culture-cards.zip", feedbackReminderWorker.cacheDirectory, response.body)
                    feedbackReminderWorker.zipFiles.extractZip(feedbackReminderWorker.cacheDirectory + "/culture-cards.zip", feedbackReminderWorker.cacheDirectory)
                } else {
                    // The body is not handed to downloadZip here, so the response is closed before
                    // throwing.
                    response.close()
                    throw UnsuccessfulRequestException
                }
            } catch (exception: Exception) {
                // Every exception, including the one thrown just above, is logged and replaced
                // with UnsuccessfulRequestException so that doWork has one type to catch and
                // answer with retry.
                feedbackReminderWorker.crashProxy.logException(exception)
                throw UnsuccessfulRequestException
            }
        }

        // Returns success only after posting the notification; any failed gate returns retry so
        // WorkManager tries again later.
        private fun showReminderNotification(feedbackReminderWorker: FeedbackReminderWorker): ListenableWorker.Result {
            val feedbackReminderChecker = feedbackReminderWorker.feedbackReminderChecker
            val dateTimeWorker = DateTime()
            val hourOfDay = dateTimeWorker.hourOfDay().get()
            // The bounds are inclusive on the hour, so 18:59 passes and 19:00 fails.
            val inBusinessTime = 7 <= hourOfDay && hourOfDay <= 18
            val dayOfWeek = dateTimeWorker.dayOfWeek
            val isWeekday = WEEKDAYS.contains(dayOfWeek)
            // Checks the current date against seven fixed pairs through FeedbackReminderChecker;
            // one match is enough to skip.
            val isHoliday = feedbackReminderChecker.matchesDate(dateTimeWorker, 1, 1) || // New year
                feedbackReminderChecker.matchesDate(dateTimeWorker, 1, 5) || // Labour day
                feedbackReminderChecker.matchesDate(dateTimeWorker, 3, 10) || // German unity
                feedbackReminderChecker.matchesDate(dateTimeWorker, 31, 12) || // Silvester
                feedbackReminderChecker.matchesDate(dateTimeWorker, 24, 12) || // Christmas eve
                feedbackReminderChecker.matchesDate(dateTimeWorker, 25, 12) || // Christmas first day
                feedbackReminderChecker.matchesDate(dateTimeWorker, 26, 12) // Christmas second day
            return when {
                // Because the checks are joined with ||, passesFrequency is only called, and only
                // uses randomness, once the time, weekday and holiday checks have all passed.
                !inBusinessTime || !isWeekday || isHoliday || !passesFrequency(feedbackReminderChecker.sharedPrefsStorage.feedbackReminderFrequency) -> ListenableWorker.Result.retry()
                else -> {
                    val context = feedbackReminderWorker.applicationContext
                    val notificationFactory = feedbackReminderWorker.notificationFactory

                    // Create a notification channel for Android >= 8
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        val name = context.getString(R.string.feedback_reminder_notification_channel_id)
                        val description = context.getString(R.string.feedback_channel_description)
                        val importance = NotificationManager.IMPORTANCE_LOW
                        // Creating a channel that already exists with the same id leaves it in
                        // place, so calling this on every run is harmless.
                        val channel = NotificationChannel(name, description, importance)
                        channel.description = context.getString(R.string.feedback_channel_description)
                        channel.setShowBadge(false)
                        channel.enableLights(false)
                        notificationManager.createNotificationChannel(channel)
                    }

                    val title = context.getString(R.string.feedback_notification_title)
                    val text = context.getString(R.string.feedback_notification_body)
                    val pendingIntent = notificationFactory.createPendingIntent(
                        context,
                        R.id.feedbackReminderNotificationId,
                        FeedbackCultureCardsActivity::class.java,
                        null
                    )
                    // The same channel id string is passed here as was used for the channel above,
                    // which ties the notification to that channel on Android 8 and later.
                    val notificationBuilder = notificationFactory.buildNotification(
                        context,
                        context.getString(R.string.feedback_reminder_notification_channel_id),
                        title,
                        text,
                        pendingIntent
                    )
                    notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW)
                    notificationBuilder.setSubText(context.getString(R.string.feedback_channel_description))
                    val style = NotificationCompat.BigTextStyle()
                    style.bigText(text)
                    notificationBuilder.setStyle(style)
                    // Using the resource id as the notification id means a later reminder replaces
                    // an earlier one instead of stacking.
                    NotificationManagerCompat.from(context).notify(R.id.feedbackReminderNotificationId, notificationBuilder.build())
                    ListenableWorker.Result.success()
                }
            }
        }
    }

    /**
     * Branches are tested in order, and the first match decides the result.
     */
    override suspend fun doWork(): ListenableWorker.Result {
        return coroutineScope {
            Timber.d("Starting...")
            // Declared lazy so that the file checks run only when the three earlier branches do
            // not match.
            val finishedFiles by lazy {
                cultureCardImages.all { imageUrl ->
                    File(cacheDirectory + File.separator + imageUrl).exists()
                }
            }

            when {
                !sessionPreferences.isLoggedIn -> {
                    Timber.d("Not logged in, doing nothing")
                    ListenableWorker.Result.retry()
                }
                // Compares wall-clock milliseconds with CHECK_STARTING_FROM; earlier runs retry.
                System.currentTimeMillis() < CHECK_STARTING_FROM -> {
                    Timber.d("It's not time yet..")
                    ListenableWorker.Result.retry()
                }
                // Any domain other than this one ends with failure, which stops the work instead
                // of rescheduling it.
                sessionPreferences.domain != "core.workspace.example" -> {
                    Timber.d("Not on core, so let's fail...")
                    ListenableWorker.Result.failure()
                }
                finishedFiles -> {
                    showReminderNotification(this@FeedbackReminderWorker)
                }
                else -> {
                    Timber.d("Downloading culture cards...")

                    // If the download throws, showReminderNotification is skipped and the catch
                    // returns retry, so a later run tries the download again.
                    try {
                        FeedbackReminderWorker.downloadCultureCards(this@FeedbackReminderWorker)
                        showReminderNotification(this@FeedbackReminderWorker)
                    } catch (unsuccessfulRequestException: UnsuccessfulRequestException) {
                        ListenableWorker.Result.retry()
                    }
                }
            }
        }
    }
}
