/*
 * Picks the first screen at launch. route checks its cases in a fixed order: app lock with a PIN
 * set, then a forced password change, then login state. For logged-in users it then checks the
 * notification payload for a channel or new-post deep link, and otherwise opens HomeActivity or
 * OnBoardingActivity. The channel path is asynchronous: its Rx subscriptions sit in disposables,
 * which are disposed on the activity's ON_DESTROY because the router registers itself as a
 * lifecycle observer in init.
 */
package com.quaranix.messenger.android.feature.main

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.db.migrations.SessionPreferences
import app.persistence.dao.ChannelDao
import app.feed.model.Channel
import app.feed.model.NewsItem
import app.network.interactors.ChannelsRepository
import app.base.Navigator
import app.settings.language.AppLockTimeOutDelegate
import app.feature.home.HomeTab
import app.ui.error.ErrorStateHandler
import app.messenger.util.plusAssign
import app.ui.BaseActivity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.io.model.receive.EventType
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import io.reactivex.disposables.CompositeDisposable

class MainRouter(
    val activity: BaseActivity,
    val navigator: Navigator,
    val channelsRepository: ChannelsRepository,
    val sharedPrefsStorage: SessionPreferences,
    val notificationPayload: FirebasePayload?,
    val errorHandler: ErrorStateHandler,
    val channelDao: ChannelDao,
    val appLockTimeOutDelegate: AppLockTimeOutDelegate
) : LifecycleObserver {

    /**
     * Holds only the channel-route subscriptions and is emptied in clear.
     */
    val disposables = CompositeDisposable()

    init {
        // Registering here is what makes clear run when the activity is destroyed.
        activity.lifecycle.addObserver(this)
    }

    fun route() {
        // Show the password screen before routing a push notification.
        if (appLockTimeOutDelegate.appUnlocked.value != true && appLockTimeOutDelegate.hasPin()) {
            // The payload is handed on so the security screen receives it.
            navigator.openSecurityScreen(true, notificationPayload)
        } else if (sharedPrefsStorage.isLoggedIn && !sharedPrefsStorage.isSsoLogin && sharedPrefsStorage.isEnforcePasswordChange) {
            navigator.openOnboarding()
        } else {
            // The local copy lets the null check below smart-cast the payload.
            val notificationPayload = notificationPayload
            when {
                sharedPrefsStorage.isLoggedIn -> {
                    if (notificationPayload != null) {
                        when (notificationPayload.eventType) {
                            EventType.Channel -> {
                                // If the target or its "id" param is missing, control falls
                                // through to the plain HomeActivity start.
                                val channelId = notificationPayload.target?.params?.get("id")
                                if (channelId != null) {
                                    // The fetch's success value is ignored, and only its errors
                                    // reach errorHandler. The channel itself is taken from
                                    // channelDao below.
                                    disposables += channelsRepository.getChannel(channelId)
                                        .subscribe(
                                            {},
                                            errorHandler::handle
                                        )

                                    // `!!` throws if observeById returns null. The subscription
                                    // waits for the first value other than Channel.emptyChannel,
                                    // opens it once, and then take(1) ends it.
                                    disposables += channelDao.observeById(channelId)!!
                                        .filter { it != Channel.emptyChannel }
                                        .take(1)
                                        .subscribe(
                                            { channel ->
                                                channel?.let { navigator.openChannel(it, true) }
                                            },
                                            errorHandler::handle
                                        )

                                    // The return skips the default HomeActivity start, so the
                                    // channel screen opens later, when the DAO emits.
                                    return
                                }
                            }
                            EventType.NewPost -> {
                                val target = notificationPayload.target
                                // A non-null target wins even if its params are null, which leaves
                                // newsId null. With no target and no affectedObjects, params
                                // become an empty map, so the router falls through to
                                // HomeActivity.
                                val params = if (target != null) target.params
                                    else notificationPayload.affectedObjects?.get(0)?.params ?: mapOf()

                                val newsId = params?.get("id")

                                if (newsId != null) {
                                    val appId = params?.get("appId")
                                    val senderId = params?.get("senderId")
                                    // The sender id is stored as the item's parentId.
                                    val newsItem =
                                        NewsItem(
                                            id = newsId,
                                            appId = appId,
                                            parentId = senderId
                                        )

                                    // The home screen opens on the FEEDS tab, carrying the
                                    // NewsItem and a fromNotification flag.
                                    val intent = navigator.homeIntent(tab = HomeTab.FEEDS).apply {
                                        putExtra(
                                            "newsItem", newsItem
                                        )
                                        putExtra(
                                            "fromNotification", true
                                        )
                                    }
                                    navigator.activity.startActivity(intent)
                                    return
                                }
                            }
                            else -> {}
                        }
                    }

                    // Reached when a logged-in user has no payload, an unhandled event type, or a
                    // payload without an "id".
                    navigator.activity.startActivity(Intent(navigator.activity, HomeActivity::class.java))
                }
                else -> {
                    // Users who are not logged in always land on onboarding.
                    navigator.activity.startActivity(Intent(navigator.activity, OnBoardingActivity::class.java))
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() {
        // This cancels any channel subscription that has not yet emitted. After dispose, a
        // CompositeDisposable also disposes anything added to it later.
        disposables.dispose()
    }

}
