package app.mobile.messenger.android.ui.list

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * For a list laid out from the end (newest item at position 0): while the newest item is in view,
 * each new page of [items] keeps it in view instead of leaving the list scrolled to older items.
 */
fun RecyclerView.applyReversedListScrollFix(owner: LifecycleOwner, items: LiveData<PagedList<*>>) {
    items.observe(owner, Observer {
        val layoutManager = layoutManager as? LinearLayoutManager ?: return@Observer
        if (layoutManager.findFirstVisibleItemPosition() <= 0) {
            post { scrollToPosition(0) }
        }
    })
}
