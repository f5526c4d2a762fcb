package app.home.notifications

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.home.notifications.NotificationsAdapter

/**
 * Hands the notification of the tapped row to the adapter's click handler; placeholder rows and
 * rows no longer in the adapter are ignored.
 */
class NotificationClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: NotificationsAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        adapter.currentList?.get(position)?.let {
            adapter.notificationClickHandler.onNotificationReceived(it.notification)
        }
    }
}
