/*
 * Feeds paged channel entries into a RecyclerView list. onCreateViewHolder builds a
 * ChannelItemViewHolder for each row, with a background that changes when the row is selected, and
 * onBindViewHolder hands it the item at that position. Each row gets a stable id derived from its
 * channel id, and the selection tracker is passed into every holder when the holder is created.
 * filterIds combines the tracker's selection with the loaded list to pick out channel ids.
 */
package com.quaranix.messenger.android.feature.home.channellist

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.selection.Selection
import androidx.recyclerview.selection.SelectionTracker
import app.feed.model.ChannelItem
import app.home.channellist.ChannelClickHandler
import app.home.channellist.ChannelItemViewHolder
import app.paging.BindableViewHolder
import app.paging.ItemDiffCallback
import app.contact.image.ContactImageLoader
import app.ui.messaging.notification.MessageSpanRenderer
import app.time.format.DayRenderer
import app.ui.binding.ChannelItemBinding
import com.quaranix.messenger.android.util.BasePagedListAdapter
import com.quaranix.zalando.engage.android.R
import io.noties.markwon.Markwon

open class ChannelsAdapter internal constructor(
    private val channelClickHandler: ChannelClickHandler,
    lifecycleOwner: LifecycleOwner,
    internal val imageLoader: ContactImageLoader,
    private val dayRenderer: DayRenderer,
    private val messageRenderer: MessageSpanRenderer,
    private val markwon: Markwon
) : BasePagedListAdapter<ChannelItem, BindableViewHolder<out View, in ChannelItem>>(
    DIFF_CALLBACK,
    lifecycleOwner
) {

    /**
     * This is read only when a holder is created, so it must be assigned before the list first
     * creates rows. Holders created earlier keep a null tracker.
     */
    var selectionTracker: SelectionTracker<String>? = null

    init {
        setHasStableIds(true)
    }

    // Ids of the loaded channels that are selected and match the predicate.
    fun filterIds(selection: Selection<String>?, predicate: (ChannelItem) -> Boolean): List<String>? {
        // A null selection matches nothing and gives an empty list. A null currentList, meaning
        // nothing is loaded yet, makes the whole result null.
        val selectedIds = selection?.toList()
        return currentList
            ?.filter { selectedIds != null && selectedIds.contains(it.channelId()) && predicate(it) }
            ?.map { it.channelId() }
    }

    override fun onBindViewHolder(holder: BindableViewHolder<out View, in ChannelItem>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : BindableViewHolder<View, ChannelItem>  {
        val binding = ChannelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            // Selected rows get the action colour at alpha 100 / 4 = 25 out of 255, which is about
            // 10% opacity. Unselected rows use the plain white background colour.
            binding.root.backgroundTintList =
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf(-android.R.attr.state_selected),
                    ),
                    intArrayOf(
                        ColorUtils.setAlphaComponent(parent.context.getColor(R.color.action_color), 100 / 4),
                        parent.context.getColor(R.color.background_white)
                    )
                )
            // Only rows typed VIEW_TYPE_ITEM get a click listener. Rows typed -1 get a holder that
            // ignores clicks.
            return if (viewType == VIEW_TYPE_ITEM) {
                ChannelItemViewHolder(binding, imageLoader, dayRenderer, messageRenderer, markwon, selectionTracker).apply {
                    addLockedClickListener {
                        // The holder's item can still be null at click time, and then the click is
                        // dropped.
                        item?.let {
                            channelClickHandler.onChannelClick(it)
                        }

                    }
                }
            } else {
                ChannelItemViewHolder(binding, imageLoader, dayRenderer, messageRenderer, markwon, selectionTracker)
            }
    }

    override fun getItemId(position: Int): Long {
        // Stable ids, enabled in init, come from the hash of the channel id, so a channel keeps
        // the same id when pages reload. A position that is not loaded yet gets 0.
        return getItem(position)?.channelId()?.hashCode()?.toLong() ?: 0L
    }

    override fun getItemViewType(position: Int): Int {
        // getItem gives null for a position that is not loaded yet, so the is-check fails and the
        // type is -1.
        return when (getItem(position)) {
            is ChannelItem -> VIEW_TYPE_ITEM
            else -> -1
        }
    }

    companion object {

        const val VIEW_TYPE_ITEM = 1

        val DIFF_CALLBACK = object : ItemDiffCallback<ChannelItem>() {}
    }
}
