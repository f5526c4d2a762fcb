/*
 * When the header menu is clicked, opens the timeline bottom sheet for the header's item. Delete
 * is offered only if the item grants delete permission and is neither a WIKI nor a BLOG item.
 */
package app.chat.attachments

import android.content.Context
import android.view.View
import app.home.timeline.TimelineBottomSheet
import app.moreoptions.TimelineItemMoreOption
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.views.TimelineHeaderView

class HeaderMenuClickListener(
    private val header: TimelineHeaderView,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing is shown when the context yields no fragment activity. A null itemCallback also
        // leaves the block before show is called.
        context.getFragmentActivity()?.run {
            val withDelete = header.item.permissions?.delete == true && header.item.itemType !== TimelineItemType.WIKI && header.item.itemType !== TimelineItemType.BLOG
            TimelineBottomSheet().show(supportFragmentManager, TimelineItemMoreOption(header.item.id), withDelete, header.itemCallback ?: return@run)
        }
    }

}
