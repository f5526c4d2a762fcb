/*
 * Copies each follow label from the LiveData into the parent's follow action view, null included.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity.FollowStateObserver
import androidx.lifecycle.Observer

class FollowTextObserver(private val parent: FollowStateObserver) : Observer<String> {
    override fun onChanged(text: String?) {
        parent.followActionView.text = text
    }
}
