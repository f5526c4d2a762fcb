package app.home.news

import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayoutMediator
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.zalando.engage.android.R
import kotlinx.android.synthetic.main.fragment_home_feeds.*
import kotlinx.coroutines.launch

/**
 * Fills the feeds pager with the tabs the view model found: one page per app, a tab title per page.
 */
internal class FeedItemsObserver(val fragment: FeedsFragment) : Observer<List<AppResponse>> {

    override fun onChanged(apps: List<AppResponse>?) {
        val adapter = fragment.feedsTabAdapter
        // Lists only grow, so apps already in the pager are not added twice.
        apps.orEmpty().drop(adapter.itemCount).forEach { adapter.addApp(it) }
        val pager = fragment.homeFragmentFeedViewPager ?: return
        if (pager.adapter == null) {
            pager.adapter = adapter
            pager.registerOnPageChangeCallback(FeedsPageChangeListener(this))
            TabLayoutMediator(fragment.homeFragmentFeedTabLayout, pager) { tab, position ->
                tab.text = title(adapter.getApp(position))
            }.attach()
            // A feed opened for one tab (such as a page's or community's info) starts on it.
            fragment.viewModel.selectedFeedTab?.let { pager.setCurrentItem(adapter.indexOfApp(it), false) }
        } else {
            adapter.notifyDataSetChanged()
        }
        fragment.updateToolbarTitle()
        fragment.launch { fragment.applyLiftOnScroll() }
    }

    private fun title(app: AppResponse): String = when (app.key) {
        "timeline" -> fragment.getString(R.string.timeline_title)
        "blog" -> app.displayName ?: fragment.getString(R.string.news_title)
        "non_native_apps" -> fragment.getString(R.string.feeds_tab_more_apps)
        "community_info", "page_info" -> fragment.getString(R.string.feeds_tab_info)
        "user_profile" -> fragment.getString(R.string.feeds_tab_profile)
        else -> app.displayName ?: app.key
    }
}
