package app.communities.list

import android.view.View

/**
 * Forwards a tap on the cancel-request button to the observer's activity as a cancel of the
 * observer's community's join request.
 */
class RequestToJoinClickListener(private val observer: RequestToJoinObserver<*>, requestButtonText: String) : View.OnClickListener {

    override fun onClick(view: View) {
        observer.activity.onCancelRequest(observer.community)
    }
}
