/*
 * Adapts the home channel list for picking a share target: each channel row is bound normally, but
 * a click hands the item to the share handler instead of opening the channel. A separate
 * profile-picture row type turns a click into writing the single shared file into the view model's
 * selectedUri, which ShareReceiverActivity observes to start the avatar flow. Click listeners on
 * both row types go through the locking helper, so a row reacts again only after the lifecycle
 * owner resumes.
 */
package com.quaranix.messenger.android.feature.sharereceiver

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.contact.image.ContactImageLoader
import app.ui.messaging.notification.MessageSpanRenderer
import app.feed.model.ChannelItem
import app.paging.ListItem
import app.ui.binding.ChannelItemBinding
import app.home.channellist.ChannelItemViewHolder
import app.sharereceiver.ShareReceiverViewModel
import app.sharereceiver.ShareToChannelClickedHandler
import app.paging.BindableViewHolder
import app.time.format.DayRenderer
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.zalando.engage.android.R
import io.noties.markwon.Markwon
import java.net.URI

class ShareReceiverChannelsAdapter internal constructor(
    private val channelClickHandler: ShareToChannelClickedHandler,
    lifecycleOwner: LifecycleOwner,
    imageLoader: ContactImageLoader,
    private val shareReceiverViewModel: ShareReceiverViewModel,
    private val dayRenderer: DayRenderer,
    private val messageRenderer: MessageSpanRenderer,
    private val markwon: Markwon
) : ChannelsAdapter(channelClickHandler, lifecycleOwner, imageLoader, dayRenderer, messageRenderer, markwon) {

    override fun onBindViewHolder(holder: BindableViewHolder<out View, in ChannelItem>, position: Int) {
        // Positions whose item is null are left unbound, so the recycled holder keeps whatever it
        // showed before.
        getItem(position)?.let(holder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<View, ChannelItem> {
        return when (viewType) {
            // View type 1 comes from getItemViewType for ListItem entries; these rows share the
            // clicked channel item, and a row with no item yet ignores the click.
            1 -> {
                ChannelItemViewHolder(
                    ChannelItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    imageLoader,
                    dayRenderer,
                    messageRenderer,
                    markwon,
                    selectionTracker
                ).apply {
                    lockClicksOnResume {
                        item?.let {
                            channelClickHandler.shareToChannel(it)
                        }
                    }
                }
            }
            AVATAR_PICTURE -> {
                ProfilePictureViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_share_as_profile_picture, parent, false),
                    imageLoader
                ).apply {
                    // The shared files are read when the click happens: null does nothing, exactly
                    // one file becomes selectedUri through a cast to MutableLiveData, and any
                    // other count, including an empty list, throws.
                    lockClicksOnResume {
                        val viewModel = shareReceiverViewModel
                        val sharedFiles = viewModel.sharedFiles.value
                        sharedFiles?.let {
                            if (it.size == 1) {
                                (viewModel.selectedUri as MutableLiveData<URI>).value = it[0]
                            } else throw IllegalStateException("There is no URI to use as profile picture")
                        }
                    }
                }
            }
            else -> {
                // Any other view type gets a plain channel row with no click listener added here.
                ChannelItemViewHolder(
                    ChannelItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    imageLoader,
                    dayRenderer,
                    messageRenderer,
                    markwon,
                    selectionTracker
                )
            }
        }
    }

    /**
     * getAdditionItemCount contributes 0, so the count equals the paged list's own count.
     */
    override fun getItemCount(): Int = super.getItemCount() + getAdditionItemCount()

    /**
     * Anything that is not a ListItem, including a null placeholder, maps to -1 and therefore to
     * the plain row.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ListItem -> 1

        else -> -1
    }

    /**
     * The id is the item id's hashCode widened to Long, so two ids with equal hashes get the same
     * value; a missing item or id gives 0.
     */
    override fun getItemId(position: Int): Long =
        getItem(position)?.id?.hashCode()?.toLong() ?: 0L

    /**
     * Clicks are locked after the first one until the adapter's lifecycle owner resumes again.
     */
    private fun BindableViewHolder<*, *>.lockClicksOnResume(block: () -> Unit) = addLockedClickListener(block)

    private fun getAdditionItemCount(): Int {
        return 0
    }

    class ProfilePictureViewHolder(
        view: View,
        private val imageLoader: ContactImageLoader
    ) : BindableViewHolder<View, ChannelItem>(view) {
        /**
         * Binding does nothing, so the row shows only what its inflated layout defines.
         */
        override fun bind(item: ChannelItem) {}
    }

    companion object {
        const val AVATAR_PICTURE = 2
    }
}
