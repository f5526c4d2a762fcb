/*
 * Observer for Community values whose onChanged does nothing with any value, null included.
 */
package app.communities.list

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.io.persistence.data.Community

object CommunityObserver : Observer<Community> {
    override fun onChanged(community: Community?) {
    }
}
