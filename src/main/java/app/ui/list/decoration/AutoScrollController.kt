package app.ui.list.decoration

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import app.chat.attachments.maxAnimationDuration
import app.chat.attachments.runIn
import app.messenger.util.canScrollDown

import androidx.paging.PagedList

/**
 * Encapsulates scroll behavior for [RecyclerView] on which new items are prepended.
 *
 * @param recyclerView     the element to be scrolled
 * @param observedData     whose changes trigger the scroll to the first position
 */
class AutoScrollController(
        lifecycleOwner: LifecycleOwner,
        private val recyclerView: RecyclerView,
        observedData: LiveData<PagedList<*>>
) {
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
        ) {
            // Auto-scroll is re-enabled only when a scroll ends where canScrollDown() is false;
            // otherwise new data leaves the position alone.
            scrollState = if (recyclerView.canScrollDown()) ScrollState.INACTIVE else ScrollState.SCROLL_TO_FIRST_POSITION
        }
    }

    private val dataObserver = object : Observer<PagedList<*>> {
        override fun onChanged(t: PagedList<*>?) {
            t?.let { data ->
                if (data.size > 0 && scrollState == ScrollState.SCROLL_TO_FIRST_POSITION) {
                    // Waits a quarter of maxAnimationDuration(), e.g. 400 ms gives 100 ms, so the
                    // scroll starts after item animations have begun.
                    val animationDuration = recyclerView.maxAnimationDuration() / 4
                    recyclerView.runIn(animationDuration) {
                        // Checked again after the delay, because the user may have scrolled in the
                        // meantime.
                        if (data.size > 0 && scrollState == ScrollState.SCROLL_TO_FIRST_POSITION) {
                            recyclerView.scrollToPosition(0)
                        }
                    }
                }
            }
        }
    }

    // Keeps state to avoid scrolling to the latest position if the user has already scrolled down
    private var scrollState = ScrollState.SCROLL_TO_FIRST_POSITION

    /**
     * Property initialisers and init blocks run in declaration order, so scrollState is already
     * set here; the observer may fire during observe() if the owner is already started.
     */
    init {
        recyclerView.addOnScrollListener(scrollListener)
        observedData.observe(lifecycleOwner, dataObserver)
    }
}
