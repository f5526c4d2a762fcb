package app.home.channellist

import app.chat.attachments.onAnimationFinished
import app.feed.model.ChannelItem
import app.messenger.util.canScrollUp
import app.paging.ContentState
import androidx.lifecycle.Observer
import androidx.paging.PagedList

/**
 * @param scrollPending true when the fragment was restored, so the restored scroll position is
 * kept on the first emission.
 */
class ChannelListObserver<T>(val fragment: ChannelListFragment, private var scrollPending: Boolean) : Observer<T> {

    override fun onChanged(value: T) {
        @Suppress("UNCHECKED_CAST")
        val items = value as PagedList<ChannelItem>?

        fragment.apply {
            stateController = if (items.isNullOrEmpty()) ContentState.EMPTY else ContentState.FILLED

            items?.let {
                if (!it.isEmpty()) {
                    // Null or empty lists never reach the adapter, so earlier contents stay shown.
                    adapter.submitList(it, null)
                    // Auto-scroll only when no scroll is pending and canScrollUp() is false.
                    binding.recyclerView.canScrollUp().let { canScrollUp ->
                        if (!scrollPending && !canScrollUp) {
                            binding.recyclerView.onAnimationFinished(ScrollToTopAction)
                        }
                    }
                }
            }
        }

        // Reset after every emission, even null or empty, so a pending flag suppresses one scroll.
        scrollPending = false
    }
}
