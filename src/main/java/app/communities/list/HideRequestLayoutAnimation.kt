/*
 * Hides the details activity's request-to-join layout with GONE when the listened animation ends,
 * so the layout stays visible for the whole animation and is removed afterward; it is looked up at
 * that moment.
 */
package app.communities.list

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import app.animation.AnimationListenerAdapter
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.zalando.engage.android.R

class HideRequestLayoutAnimation(private val activity: CommunityDetailsActivity) : AnimationListenerAdapter() {

    override fun onAnimationEnd(animation: Animation?) {
        val requestToJoinCommunityLayout =
            activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout)
        requestToJoinCommunityLayout.visibility = View.GONE
    }
}
