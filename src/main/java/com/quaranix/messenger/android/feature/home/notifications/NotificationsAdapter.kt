/*
 * Shows a paged list of notification items, each rendered by a NotificationViewHolder that gets
 * the image loader, the app resources and a Markwon instance for its text. Binding casts the
 * holder and passes it the item at that position, or null for a placeholder. Every row gets a
 * NotificationClickListener built from its holder and this adapter, and the listener can reach
 * notificationClickHandler through the adapter because that field is internal. Stable ids are
 * enabled, so row identity comes from getItemId.
 */
package com.quaranix.messenger.android.feature.home.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachments.setOnSingleClickListener
import app.contact.image.ContactImageLoader
import app.home.notifications.NotificationClickHandler
import app.home.notifications.NotificationClickListener
import app.home.notifications.NotificationDiffCallback
import app.home.notifications.NotificationUIListItem
import app.home.notifications.NotificationViewHolder
import app.paging.BindableViewHolder
import com.quaranix.messenger.android.util.BasePagedListAdapter
import com.quaranix.zalando.engage.android.R
import io.noties.markwon.Markwon
import org.koin.core.component.KoinComponent

class NotificationsAdapter(
    internal val notificationClickHandler: NotificationClickHandler,
    lifecycleOwner: LifecycleOwner,
    private val imageLoader: ContactImageLoader,
    private val markwon: Markwon
) : BasePagedListAdapter<NotificationUIListItem, RecyclerView.ViewHolder>(
    DIFF_CALLBACK,
    lifecycleOwner
), KoinComponent {

    init {
        // With stable ids on, RecyclerView matches views to items by getItemId, so an item's id
        // must not change while it stays in the list.
        setHasStableIds(true)
    }

    /**
     * Derived from the hashCode of the notification id; placeholders and items without an id all
     * map to 0 and so share one id.
     */
    override fun getItemId(position: Int) = getItem(position)?.notification?.id?.hashCode()?.toLong() ?: 0L

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as BindableViewHolder<*, NotificationUIListItem?>).bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        NotificationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_notification, parent, false),
            imageLoader,
            parent.context.resources,
            markwon
        ).apply {
            // The listener takes both the holder and the adapter, so it can find the bound item
            // and the click handler when a tap arrives.
            view.setOnSingleClickListener(
                NotificationClickListener(this, this@NotificationsAdapter)
            )
        }

    companion object {
        /**
         * A single instance is shared by every NotificationsAdapter.
         */
        private val DIFF_CALLBACK = NotificationDiffCallback()
    }
}
