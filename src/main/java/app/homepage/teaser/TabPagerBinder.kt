/*
 * Keeps the tab indicator in step with the endlessly scrolling pager: onPageSelected records the
 * raw position, and only when scrolling comes to rest is the tab at that position modulo pageCount
 * selected, e.g. position 301 with 3 pages selects tab 1.
 */
package app.homepage.teaser

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

internal class TabPagerBinder(
    val tabLayout: TabLayout,
    val viewPager: ViewPager2,
    val pageCount: Int
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Filled with one tab per slide by TeaserWidgetViewHolder before this binder is registered as
     * a page callback.
     */
    val tabs = mutableListOf<TabLayout.Tab>()

    private var previousScrollState: Int = 0
    private var scrollState: Int = 0
    private var currentPosition = 0

    // Scroll state changed: select the matching tab once the pager settles
    override fun onPageScrollStateChanged(state: Int) {
        previousScrollState = scrollState
        scrollState = state
        if (state == ViewPager2.SCROLL_STATE_IDLE && previousScrollState != ViewPager2.SCROLL_STATE_IDLE) {
            tabLayout.selectTab(tabs[currentPosition % pageCount], true)
        }
    }

    // Page selected
    override fun onPageSelected(position: Int) {
        currentPosition = position
    }
}
