/*
 * Makes the details activity's request-to-join layout VISIBLE as soon as the listened animation
 * starts, so the animated layout can be seen from its first frame; it is looked up at that moment.
 */
package app.communities.list

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import app.animation.AnimationListenerAdapter
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.zalando.engage.android.R

class ShowRequestLayoutAnimation(private val activity: CommunityDetailsActivity) : AnimationListenerAdapter() {

    override fun onAnimationStart(animation: Animation?) {
        val requestToJoinCommunityLayout =
            activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout)
        requestToJoinCommunityLayout.visibility = View.VISIBLE
    }
}
