package app.communities.list

import androidx.lifecycle.Observer
import app.ui.binding.CommunitiesListBinding

/**
 * Reacts to refresh flags of the communities list. With a [binding] the flag drives the
 * swipe-refresh spinner; with a [fragment] a true flag (a membership changed elsewhere) reloads
 * the list.
 */
class CommunityRefreshObserver(
    private val fragment: CommunitiesListFragment? = null,
    private val binding: CommunitiesListBinding? = null
) : Observer<Boolean?> {

    override fun onChanged(refresh: Boolean?) {
        binding?.swipeRefresh?.isRefreshing = refresh == true
        if (refresh == true) {
            fragment?.viewModel?.refreshCommunities()
        }
    }
}
