/*
 * Observer for CommunityDetailsActivity's request-to-join text; it exposes its activity and
 * community so that the click listener it installs can route the cancel back through them.
 */
package app.communities.list

import android.widget.TextView
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.zalando.engage.android.R

/**
 * On each emitted value, updates the request-to-join text and makes tapping it cancel the
 * community's join request.
 */
class RequestToJoinObserver<T>(
    val activity: CommunityDetailsActivity,
    val community: Community
) : Observer<T> {

    override fun onChanged(t: T) {
        // Despite the generic type, every emitted value must be a String; anything else throws
        // ClassCastException.
        val requestJoinTextView = t as String

        val requestToJoinCommunityTextView =
            activity.findViewById<TextView>(R.id.requestToJoinCommunityTextView)
        requestToJoinCommunityTextView.text = requestJoinTextView

        requestToJoinCommunityTextView.setTextColor(
            requestToJoinCommunityTextView.context.getColor(R.color.n600)
        )

        // Each emission installs a new listener, replacing the previous one.
        requestToJoinCommunityTextView.setOnClickListener(
            RequestToJoinClickListener(this, requestJoinTextView)
        )
    }
}
