/*
 * Suspends for one second, then plays the given animation on the activity's subscribeToPageLayout.
 * Cancelling the calling coroutine during the delay skips the animation.
 */
package app.evtaria.detail

import android.view.animation.Animation
import android.widget.FrameLayout
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.delay

suspend fun DisplaySubscriptionButtonCoroutine(
    activity: EvtaRiaDetailActivity,
    animation: Animation
) {
    delay(1000L)
    activity.findViewById<FrameLayout>(R.id.subscribeToPageLayout)
        .startAnimation(animation)
}
