/*
 * Hides the activity's subscribeToPageLayout as soon as the attached animation ends, so the view
 * leaves the layout after it plays. Only the end callback is overridden.
 */
package app.evtaria.detail

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import app.chat.attachments.AnimationListenerBase
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.zalando.engage.android.R

class SubscribeButtonAnimationListener(
    private val activity: EvtaRiaDetailActivity
) : AnimationListenerBase() {
    override fun onAnimationEnd(animation: Animation?) {
        activity.findViewById<FrameLayout>(R.id.subscribeToPageLayout).visibility = View.GONE
    }
}
