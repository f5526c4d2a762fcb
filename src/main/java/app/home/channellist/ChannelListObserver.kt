/*
 * Observes paged channel lists for a channel list fragment: each change refreshes the fragment's
 * state controller, submits non-empty lists to its adapter and may scroll back to the top. The
 * shared scrollPending flag, set from isRestored, suppresses that scroll for one change only.
 */
package app.home.channellist

import app.chat.attachments.onAnimationFinished
import app.feed.model.ChannelItem
import app.messenger.util.canScrollUp
import app.messenger.util.listState
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import kotlin.jvm.internal.Ref

class ChannelListObserver<T>(val owner: ChannelListFragment.ChannelsSubscription) : Observer<T> {

    /** Observes for [fragment]; a restored fragment keeps its scroll position on the first list. */
    constructor(fragment: ChannelListFragment, isRestored: Boolean) :
        this(ChannelListFragment.ChannelsSubscription(fragment, Ref.BooleanRef().apply { element = isRestored }))

    override fun onChanged(value: T) {
        @Suppress("UNCHECKED_CAST")
        val items = value as PagedList<ChannelItem>?

        owner.fragment.apply {
            stateController = channelViewModel.channelsResult.listState()

            items?.let {
                // An empty or null list leaves the adapter's current content in place.
                if (!it.isEmpty()) {
                    adapter.submitList(it, null)
                    binding.recyclerView.canScrollUp().let { canScrollUp ->
                        if (!owner.scrollPending.element && !canScrollUp) {
                            binding.recyclerView.onAnimationFinished(ScrollToTopAction)
                        }
                    }
                }
            }
        }

        // Cleared after every change, even for null or empty lists, so only the first change after
        // a restore skips the scroll.
        owner.scrollPending.element = false
    }
}
