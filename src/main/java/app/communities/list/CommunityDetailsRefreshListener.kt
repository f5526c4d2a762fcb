/*
 * Forwards each swipe-to-refresh gesture to the fragment's view model by calling
 * refreshCommunities.
 */
package app.communities.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class CommunityDetailsRefreshListener(
    private val fragment: CommunitiesListFragment
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.refreshCommunities()
    }
}
