package app.channel.media.di

import androidx.recyclerview.widget.GridLayoutManager
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity

/**
 * Images of the chat take one column of the grid; documents, shown as rows, take the whole width.
 */
class AttachmentSpanSizeLookup(private val activity: ChannelAttachmentsActivity) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int =
        if (activity.adapter.getItemViewType(position) == 1) 1 else 2
}
