/*
 * A base paged-list adapter that gates view-holder clicks on one shared ClickLock. A click runs
 * only when clickLock.tryLock() succeeds, and its block may return a lifecycle owner whose
 * ClickLockReleaser unlocks on chosen events. Differ forwards getItem and submitList to the
 * adapter.
 */
package com.quaranix.messenger.android.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.paging.BindableViewHolder
import app.util.ClickLock
import app.util.LongClickListener

abstract class BasePagedListAdapter<T, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>, internal val lifecycleOwner: LifecycleOwner): PagedListAdapter<T, VH>(diffCallback), LifecycleObserver {

    val clickLock = ClickLock()

    /** The list this adapter shows: its items by position and the submission of a new list. */
    val differ = Differ()

    inner class Differ {
        fun getItem(position: Int): T? = this@BasePagedListAdapter.getItem(position)

        fun submitList(pagedList: PagedList<T>?, commitCallback: Runnable?) =
            this@BasePagedListAdapter.submitList(pagedList, commitCallback)
    }

    // The lock is released when the adapter's lifecycle owner resumes again
    fun BindableViewHolder<*, *>.addLockedClickListener(block: () -> Unit) {
        // The block runs first, and then the adapter's owner is always returned, so a
        // ClickLockReleaser is always made.
        addLockedClickListener({ block(); lifecycleOwner }, listOf(Lifecycle.Event.ON_RESUME))
    }

    fun BindableViewHolder<*, *>.addLockedClickListener(block: () -> LifecycleOwner?, releaseOn: List<Lifecycle.Event> = listOf(Lifecycle.Event.ON_DESTROY)) {
        view.setOnClickListener {
            // The lock is shared by every holder of this adapter, so while it is held all their
            // clicks are ignored.
            if (clickLock.tryLock()) {
                // A null result unlocks at once; otherwise the releaser, which registers itself as
                // an observer, keeps the lock until a releaseOn event.
                block()?.let {
                    ClickLockReleaser(clickLock, it, releaseOn)
                } ?: clickLock.unlock()
            }
        }
    }

    fun BindableViewHolder<*, *>.addLongClickListenerFromStream(block: () -> Unit, releaseOn: List<Lifecycle.Event> = listOf(Lifecycle.Event.ON_DESTROY)) {
        view.setOnLongClickListener(LongClickListener(this@BasePagedListAdapter, block, releaseOn))
    }
}
