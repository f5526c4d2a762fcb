package app.home.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseScreen
import app.db.migrations.NewsItem
import com.quaranix.zalando.engage.android.R

/**
 * Holds the feeds pager and, over it, the details of one opened news item. Its arguments are
 * handed on to the feeds pager.
 */
open class FeedsContainerFragment : BaseScreen() {
    internal var feedsFragment: FeedsFragment? = null
        private set

    var showingDetails = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.feedsContainerFragmentContent }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        feedsFragment = childFragmentManager.findFragmentByTag(FEEDS_TAG) as FeedsFragment?
            ?: FeedsFragment().also {
                it.arguments = arguments
                childFragmentManager.beginTransaction().add(view.id, it, FEEDS_TAG).commitNow()
            }
        showingDetails = childFragmentManager.findFragmentByTag(DETAILS_TAG) != null
    }

    /** Shows the news item over the feeds; the details screen reads it from its "newsItem" argument. */
    fun openNewsDetails(selectedFeed: NewsItem) {
        val feeds = feedsFragment ?: return
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.findFragmentByTag(DETAILS_TAG)?.let { transaction.remove(it) }
        transaction.add(
            R.id.feedsContainerFragmentContent,
            NewsDetailsFragment().apply { arguments = bundleOf("newsItem" to selectedFeed.news) },
            DETAILS_TAG
        ).hide(feeds).commit()
        showingDetails = true
    }

    /** Closes the details, if open, and shows the feeds again. */
    fun showFeeds() {
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.findFragmentByTag(DETAILS_TAG)?.let { transaction.remove(it) }
        feedsFragment?.let { transaction.show(it) }
        transaction.commit()
        showingDetails = false
    }

    /** Enables or disables pull to refresh in every feed shown in this container. */
    fun setRefreshEnabled(enabled: Boolean) {
        view?.let { setRefreshEnabled(it, enabled) }
    }

    private fun setRefreshEnabled(view: View, enabled: Boolean) {
        if (view is SwipeRefreshLayout) view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) setRefreshEnabled(view.getChildAt(i), enabled)
        }
    }

    /** Whether the fragment is already added to its activity. */
    fun isBound(): Boolean = isAdded

    /** Back from an open article returns to the feeds. */
    fun onBackButtonPressed() = showFeeds()

    override fun isBackNavigationEnabled(): Boolean =
        (childFragmentManager.findFragmentByTag(DETAILS_TAG) as BaseScreen?)
            ?.takeIf { showingDetails }?.isBackNavigationEnabled() ?: false

    override fun onBackNavigationChanged() {
        feedsFragment?.onBackNavigationChanged()
    }

    private companion object {
        const val FEEDS_TAG = "tag_feeds_fragment"
        const val DETAILS_TAG = "tag_news_details_fragment"
    }
}
