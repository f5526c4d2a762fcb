/*
 * Feeds each paged list of attachments that its LiveData emits into the activity's adapter through
 * submitList.
 */
package app.channel.media.di

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity
import com.quaranix.messenger.android.io.persistence.data.Attachment

internal class AttachmentsObserver(
        private val activity: ChannelAttachmentsActivity
) : Observer<PagedList<Attachment>> {
    override fun onChanged(list: PagedList<Attachment>?) {
        activity.adapter.submitList(list)
    }
}
