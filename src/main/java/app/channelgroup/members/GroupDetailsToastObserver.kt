/*
 * LiveData observer that shows every emitted string as a toast on the ChannelGroupDetailsActivity
 * it was built with.
 */
package app.channelgroup.members

import androidx.lifecycle.Observer
import app.messenger.util.showToastText
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity

class GroupDetailsToastObserver<T>(private val activity: ChannelGroupDetailsActivity) : Observer<String> {
    override fun onChanged(text: String) {
        activity.showToastText(text)
    }
}
