/*
 * Once the fragment has settled, configures the home activity's app bar. With zero or several feed
 * tabs, lifting is turned off, and the bar's outline provider is saved into the fragment and then
 * cleared. With exactly one tab, the bar lifts as that tab's list scrolls.
 */
package app.home.news

import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout

internal suspend fun FeedsFragment.applyLiftOnScroll() {

    awaitTillSettled()
    if (activity is HomeActivity) {
        val appBarLayout = activity?.findViewById<AppBarLayout>(R.id.home_activity_app_bar_layout)
            ?: return

        if (feedsTabAdapter.itemCount != 1) {
            appBarLayout.setLiftOnScroll(false)
            appBarLayout.outlineProvider?.let {
                outlineProvider = it
                appBarLayout.outlineProvider = null
            }
        } else {
            appBarLayout.setLiftOnScroll(true)
            appBarLayout.setLiftOnScrollTargetViewId(
                if (feedsTabAdapter.getApp(0).key == "timeline") {
                    R.id.timelineFragmentRecyclerView
                } else {
                    R.id.news_fragment_recycler
                }
            )
        }
    }
}
