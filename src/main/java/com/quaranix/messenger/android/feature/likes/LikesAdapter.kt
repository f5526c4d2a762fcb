/*
 * Shows paged "like" rows. Every row, whatever its view type, is inflated from the small contact
 * layout and wrapped in a LikeItemViewHolder that gets the image loader, this adapter and the
 * sender click listener. Binding hands the item at the position to that holder. The adapter also
 * serves as a CoroutineScope built from the injected context.
 */
package com.quaranix.messenger.android.feature.likes

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.home.timeline.SenderClickListener
import app.likes.inject.LikeItemViewHolder
import app.likes.inject.LikeUIItem
import app.likes.inject.LikesViewModel
import app.paging.BindableViewHolder
import app.paging.ItemDiffCallback
import app.paging.ListItem
import app.contact.image.ContactImageLoader
import com.quaranix.messenger.android.util.BasePagedListAdapter
import com.quaranix.zalando.engage.android.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import android.view.LayoutInflater
import android.view.ViewGroup

class LikesAdapter(
    lifecycleOwner: LifecycleOwner,
    private val imageLoader: ContactImageLoader,
    private val coroutineCtx: CoroutineContext,
    val likesViewModel: LikesViewModel,
    private val onClickSender: SenderClickListener
) : BasePagedListAdapter<LikeUIItem, RecyclerView.ViewHolder>(TYPE_TOKEN, lifecycleOwner), CoroutineScope {

    companion object {
        /**
         * Diff callback instance handed to the base adapter to compare LikeUIItem entries.
         */
        private val TYPE_TOKEN = object : ItemDiffCallback<LikeUIItem>() {}
    }

    /**
     * Each read builds a fresh Job, so work launched from separate reads shares no parent job that
     * could cancel it all at once.
     */
    override val coroutineContext: CoroutineContext get() = coroutineCtx + Job()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindableViewHolder<*, ListItem?>).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_small, parent, false)
        // Passing the adapter itself gives the holder this adapter, which is also a
        // CoroutineScope.
        return LikeItemViewHolder(view, imageLoader, this, onClickSender)
    }

}
