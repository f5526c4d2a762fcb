package app.home.channellist

import app.db.migrations.SessionPreferences
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

/**
 * Switches each value of the messaging permission to whether the channel list may be used: only
 * with the permission and a signed-in user.
 */
internal fun SessionPreferences.channelSwitchFunction(): Function<Boolean, Publisher<Boolean>> =
    Function { useMessaging -> Flowable.just(useMessaging && isLoggedIn) }
