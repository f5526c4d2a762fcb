package app.communities.list

import android.view.View

/**
 * Forwards a tap to the observer's activity as a request to join the observer's community.
 */
class RequestToJoinClickListener(private val observer: RequestToJoinObserver<*>, requestButtonText: String) : View.OnClickListener {

    override fun onClick(view: View) {
        observer.activity.onRequestToJoin(observer.community)
    }
}
