package app.channel.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachments.DateHeaderView
import app.time.format.DayRenderer
import app.db.migrations.ChatItem
import app.util.toDateKey
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import org.joda.time.DateTime

/**
 * Decoration that shows the day of a message as a header above it.
 */
public class DateHeaderDecoration(
    private val context: Context,
    private val adapter: MessageContactAdapter,
    private val dayRenderer: DayRenderer
) : OverlayItemDecoration<View>() {

    /**
     * One header view serves every item; onDecorate overwrites its text for each decorated item.
     */
    private val headerView = DateHeaderView(context)

    override val decorView: View
        get() = headerView

    override fun shouldDecorate(view: View, parent: RecyclerView): Boolean {
        val viewPosition = parent.getChildAdapterPosition(view)
        val isReversed =
            ((parent.layoutManager) as LinearLayoutManager).reverseLayout
        // Edge position that has no adjacent item: one less than the parent adapter's item count
        // when reversed, otherwise 0.
        val lastItemPosition =
            if (parent.adapter != null && isReversed) {
                parent.adapter!!.itemCount - 1
            } else 0
        // A negative position never gets a header.
        return if (viewPosition < 0) false
        else {
            val chatItem = item(viewPosition)
            // The item at the edge has no neighbour, so it is decorated whenever its own item
            // exists.
            val adjacentView = when {
                isReversed && viewPosition >= lastItemPosition -> null
                !isReversed && viewPosition <= lastItemPosition -> null
                else -> {
                    // Get view based on the reverse parameter. This is needed to check the date divider on the previous
                    // view.
                    val next = if (isReversed) viewPosition + 1 else viewPosition - 1
                    item(next)
                }
            }

            // A missing item at this position is never decorated; the first message of a day
            // gets the day's header.
            chatItem != null && (adjacentView == null ||
                chatItem.message.created.toDateKey() != adjacentView.message.created.toDateKey())
        }
    }

    override fun onDecorate(view: View, parent: RecyclerView) {
        // A row without item (a placeholder) keeps the previous text.
        val item = item(parent.getChildAdapterPosition(view)) ?: return
        headerView.text = dayRenderer.formatDay(DateTime(item.message.created))
    }

    private fun item(position: Int): ChatItem? {
        val items = adapter.currentList ?: return null
        return if (position in 0 until items.size) items[position] else null
    }
}
