package app.home.news

import androidx.viewpager2.widget.ViewPager2
import app.allapps.FeedTab

internal class FeedsPageChangeListener(
    private val appsObserver: FeedItemsObserver
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        appsObserver.fragment.onBackNavigationChanged()
        val response = appsObserver.fragment.feedsTabAdapter.getApp(position)
        // Keys without a FeedTab (such as file-library) are not reported.
        FeedTab.values().find { it.key == response.key }?.let {
            appsObserver.fragment.feedTabListener?.onFeedTabSelected(it)
        }
    }
}
