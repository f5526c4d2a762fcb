/*
 * Lists PageItem rows in a paged adapter with stable ids taken from each page's id. Each new row
 * gets an inflated binding tied to the adapter's lifecycle owner, a PageViewHolder, and a locked
 * click listener that runs an OpenBoundPageAction. Binding then passes the item at that position
 * to the holder.
 */
package com.quaranix.messenger.android.feature.pagesubscription

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.client.android.common.databinding.AdapterItemPageBinding
import app.client.android.common.feature.pagesubscription.OnActionClickPage
import app.evtaria.PageItem
import app.evtaria.PageItemClickedHandler
import app.evtaria.PageViewHolder
import app.evtaria.OpenBoundPageAction
import app.contact.image.ContactImageLoader
import app.paging.BindableViewHolder
import app.paging.ItemDiffCallback
import app.repository.TranslationsRepository
import com.quaranix.messenger.android.util.BasePagedListAdapter

class PageAdapter(
    lifecycleOwner: LifecycleOwner,
    internal val pageItemClickedHandler: PageItemClickedHandler,
    private val imageLoader: ContactImageLoader,
    private val onActionClickPage: OnActionClickPage,
    private val translationsRepository: TranslationsRepository
) : BasePagedListAdapter<PageItem, RecyclerView.ViewHolder>(DIFF_CALLBACK, lifecycleOwner) {

    val bindingLifecycleOwner = lifecycleOwner

    init {
        // With stable ids, RecyclerView relies on getItemId below, so the same page must always
        // map to the same id.
        setHasStableIds(true)
    }

    companion object {
        private val DIFF_CALLBACK = object : ItemDiffCallback<PageItem>() {}
    }

    override fun getItemId(position: Int): Long {
        // A missing item or page gives a null id, and null hashes to 0, so all such rows share id
        // 0. Ids are Int hashes widened to Long.
        return getItem(position)?.page?.id.hashCode().toLong()
    }

    /**
     * Every holder comes from onCreateViewHolder, which makes the cast hold; the holder accepts a
     * nullable PageItem, so a null item from the paged list is passed through unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindableViewHolder<*, in PageItem?>).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            AdapterItemPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = bindingLifecycleOwner
        val viewHolder =
            PageViewHolder(binding, imageLoader, onActionClickPage, translationsRepository)

        val performClickWhenResumed = OpenBoundPageAction(
            viewHolder, this
        )

        // The listener is attached once, when the holder is created, so rebinding the row never
        // adds another listener.
        addLockedClickListenerOnResume(viewHolder, performClickWhenResumed)

        return viewHolder
    }

    /**
     * Clicks on the row run [onClick]; further clicks are dropped until this adapter's lifecycle
     * owner resumes again.
     */
    private fun addLockedClickListenerOnResume(holder: BindableViewHolder<*, *>, onClick: () -> Unit) =
        holder.addLockedClickListener(onClick)
}
