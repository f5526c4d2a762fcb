/*
 * On each ViewPager2 page selection, refreshes the fragment's back navigation and reports the
 * selected tab to the tab listener as a FeedTab.
 */
package app.home.news

import androidx.viewpager2.widget.ViewPager2
import app.allapps.FeedTab
import java.util.Locale

internal class FeedsPageChangeListener(
    private val appsObserver: FeedItemsObserver
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        appsObserver.fragment.onBackNavigationChanged()
        val response = appsObserver.fragment.feedsTabAdapter.getApp(position)
        // The upper-cased key must name a FeedTab constant, or valueOf throws
        // IllegalArgumentException.
        appsObserver.fragment.feedTabListener?.onFeedTabSelected(FeedTab
            .valueOf(
                response.key.toUpperCase(Locale.US)
            )
        )
    }
}
