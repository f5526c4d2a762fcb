package app.channel.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachments.DateHeaderView
import app.time.format.DayRenderer
import app.db.migrations.ChatItem
import header.HeaderVisibilityUtils
import org.joda.time.DateTime
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter

/**
 * Decoration that shows the day of a message as a header above it.
 */
public class DateHeaderDecoration(
    private val context: Context,
    private val adapter: MessageContactAdapter,
    private val dayRenderer: DayRenderer,
    private val headerVisibilityUtils: HeaderVisibilityUtils
) : OverlayItemDecoration<View>() {

    /**
     * One header view serves every item; onDecorate overwrites its text for each decorated item.
     */
    private val headerView = DateHeaderView(context).apply { layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

    override val decorView: View
        get() = headerView

    override fun shouldDecorate(view: View, parent: RecyclerView): Boolean {
        val viewPosition = getChildPosition(view)
        val isReversed =
            ((parent.layoutManager) as LinearLayoutManager).reverseLayout
        // Edge position that has no adjacent item: one less than the parent adapter's getItemCount() when
        // reversed, otherwise 0.
        val lastItemPosition =
            if (parent.adapter != null && isReversed) {
                parent.adapter!!.itemCount - 1
            } else 0
        // A negative position never gets a header.
        return if (viewPosition < 0) false
        else {
            val chatItem = adapter.items()?.get(viewPosition)
            // The item at the edge has no neighbour, so it is decorated whenever its own item
            // exists.
            val adjacentView = when {
                isReversed && viewPosition >= lastItemPosition -> null
                !isReversed && viewPosition <= lastItemPosition -> null
                else -> {
                    // Get view based on the reverse parameter. This is needed to check the date divider on the previous
                    // view.
                    val next = if (isReversed) viewPosition + 1 else viewPosition - 1
                    adapter.items()?.get(next)
                }
            }

            // A missing item at this position is never decorated.
            chatItem != null && (adjacentView == null || !headerVisibilityUtils.isSameDay(
                chatItem.message,
                adjacentView.message
            ))
        }
    }

    override fun onDecorate(view: View, parent: RecyclerView) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        // Throws if the item at this position is null or not a MessageItem.
        val item = adapter.items()?.get(layoutParams.viewLayoutPosition) as ChatItem
        headerView.text = dayRenderer.formatDay(DateTime(item.message.created))
    }
}
