package app.home.channellist

import app.chat.attachments.runAfterItemAnimations
import app.feed.model.ChannelItem
import app.ui.util.canScrollUp
import app.ui.util.stateControllerOf
import t2.s.h0

class ChannelListObserver<T>(val owner: ChannelListFragment.ChannelsSubscription) : h0<T> {

    override fun d(value: T) {
        @Suppress("UNCHECKED_CAST")
        val items = value as t2.u.k<ChannelItem>?

        owner.fragment.apply {
            stateController = stateControllerOf(viewModel.state)

            items?.let {
                if (!it.isEmpty()) {
                    // Null or empty lists never reach the adapter, so earlier contents stay shown.
                    adapter.p_2.d(it, null)
                    // Auto-scroll only when no scroll is pending and canScrollUp() is false.
                    binding.channelsFragmentRecyclerView.canScrollUp().let { canScrollUp ->
                        if (!owner.scrollPending.element && !canScrollUp) {
                            runAfterItemAnimations(binding.channelsFragmentRecyclerView, ScrollToTopAction)
                        }
                    }
                }
            }
        }

        // Reset after every emission, even null or empty, so a pending flag suppresses one scroll.
        owner.scrollPending.element = false
    }
}
