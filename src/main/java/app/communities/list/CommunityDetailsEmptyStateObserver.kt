/*
 * Turns each paged community list into UI state: a null or empty list shows the empty-state view,
 * and any other list hides that view and goes to the fragment's adapter. Whichever branch runs,
 * every update ends by clearing the view model's refreshing flag.
 */
package app.communities.list

import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.messenger.util.canScrollUp
import app.chat.attachments.onAnimationFinished
import app.paging.ContentState
import app.ui.binding.CommunitiesListBinding
import com.quaranix.messenger.android.io.persistence.data.Community

class CommunityDetailsEmptyStateObserver(
    private val binding: CommunitiesListBinding,
    private val fragment: CommunitiesListFragment
) : Observer<PagedList<CommunityItem>?> {

    override fun onChanged(pagedList: PagedList<CommunityItem>?) {
        val contentState = when {
            pagedList.isNullOrEmpty() -> ContentState.EMPTY
            else -> ContentState.FILLED
        }

        when (contentState) {
            ContentState.LOADING -> {
                binding.communitiesActivityEmptyState.visibility = View.GONE
            }
            ContentState.EMPTY -> {
                binding.communitiesActivityEmptyState.visibility = View.VISIBLE
                // The list is still submitted when empty, so the adapter drops the rows of the
                // previous list.
                fragment.adapter.submitList(pagedList, null)
            }
            ContentState.FILLED -> {
                binding.communitiesActivityEmptyState.visibility = View.GONE
                // Only jump back to the top when the list is already at the top and has items.
                val scrollToTop = !binding.communitiesActivityRecycler.canScrollUp() && fragment.adapter.itemCount > 0
                // The scroll check above has to run before this call because it reads the old
                // list's position and item count; for example, five old items shown from the top
                // lead to a scroll back to position 0.
                fragment.adapter.submitList(pagedList, null)
                if (scrollToTop) {
                    binding.communitiesActivityRecycler.onAnimationFinished(ScrollToTopAction)
                }
            }
        }
        fragment.viewModel.refreshing.value = false
    }
}
