/*
 * Draws a date separator above notification rows wherever the calendar day changes. shouldDecorate
 * decides per row whether a header belongs there by comparing its item's date key with the
 * previous item's. onDecorate fills the header with "today", "yesterday" or a medium-style date in
 * the default locale. Both methods find the item through the child's adapter position in
 * adapter.currentList. A single GraySeparatorView serves every header, so its text is whatever the
 * latest onDecorate call set.
 */
package app.home.notifications

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.OverlayItemDecoration
import app.util.isToday
import app.util.isYesterday
import app.util.toDateKey
import com.quaranix.messenger.android.feature.home.notifications.NotificationsAdapter
import com.quaranix.messenger.android.io.persistence.data.NotificationTargetType
import com.quaranix.zalando.engage.android.R
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class DateHeaderDecoration(
    private val context: Context,
    private val adapter: NotificationsAdapter
) : OverlayItemDecoration<View>() {
    /**
     * One view is reused for all headers, and its text is overwritten for each decorated child.
     */
    private val separator = GraySeparatorView(context)

    override fun onDecorate(child: View, parent: RecyclerView) {
        val position = parent.getChildAdapterPosition(child)
        // If currentList is null, the let below is skipped and the separator keeps its previous
        // text.
        val notificationListItem = adapter.currentList?.get(position)

        notificationListItem?.let {
            // The today check runs before the yesterday check. Any older timestamp falls through
            // to the locale's medium date format.
            val text = when {
                isToday(it.notification.created) -> {
                    context.resources.getString(R.string.shared_today)
                }
                isYesterday(it.notification.created) -> {
                    context.resources.getString(R.string.shared_yesterday)
                }
                else -> {
                    val style = DateFormat.MEDIUM
                    DateFormat.getDateInstance(style, Locale.getDefault())
                        .format(Date(it.notification.created))
                }
            }

            separator.setText(text)
        }
    }

    /**
     * Returns the same shared instance for every child.
     */
    override val decorView: View get() = separator

    override fun shouldDecorate(child: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(child)

        return when {
            // The top row always gets a header, unless its target name equals the LIST_ENTRY
            // value.
            position == 0 -> {
                val firstEntryIsListEntry =
                    (adapter.currentList?.get(0)?.notification?.target?.name ==
                        NotificationTargetType.LIST_ENTRY.value)

                !firstEntryIsListEntry
            }
            else -> {
                val previousPosition = position - 1

                val previousItem =
                    if (previousPosition >= 0) {
                        adapter.currentList?.get(previousPosition)
                    } else {
                        null
                    }

                val currentItem = if (position >= 0) adapter.currentList?.get(position) else null

                // A header appears only when both items exist and their date keys differ. For
                // example, two notifications created on the same day give equal keys, so no header
                // is drawn between them.
                currentItem != null && previousItem != null &&
                    currentItem.notification.created.toDateKey() !=
                    previousItem.notification.created.toDateKey()
            }
        }
    }
}
