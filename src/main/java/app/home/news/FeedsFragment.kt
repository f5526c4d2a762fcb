/*
 * Shows the home feed tabs. onViewCreated builds the tab adapter from the view model's feed type,
 * sender data and a timeline-creation permission, then observes feed items and content state for
 * the view's lifetime. feedsTabAdapter is lateinit, so onContentReady, updateToolbarTitle and
 * awaitTillSettled must only run after onViewCreated. Back navigation changes go to the page
 * currently shown, and configuration changes nudge the pager so it lays out again.
 */
package app.home.news

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.fragment.app.Fragment

import app.base.BaseScreen
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences

import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout

import kotlinx.android.synthetic.main.fragment_home_feeds.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.inject

internal class FeedsFragment : BaseScreen() {
    companion object {
        const val defaultPosition = 0
    }

    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var feedsTabAdapter: AppPagerAdapter
    private var homeHost: FeedsFilterController? = null
    var feedTabListener: FeedTabListener? = null
    /**
     * Copied onto the home app bar in hideAppBarAdditionalContent; while null, the app bar keeps
     * the provider it already has.
     */
    var outlineProvider: ViewOutlineProvider? = null

    private val feedsConfig: SessionPreferences by inject()
    val viewModel: FeedViewModel by viewModel()
    private val imageLoader: ContactImageLoader by inject()

    override fun onAttach(context: Context) {
        if (context is FeedsFilterController) {
            homeHost = context
        }
        if (context is FeedTabListener) {
            feedTabListener = context
        }
        super.onAttach(context)
    }

    override fun onContentReady() {
        super.onContentReady()
        updateToolbarTitle()
        // The wait runs in a coroutine, so onContentReady returns at once.
        launch {
            awaitTillSettled()
        }
    }

    override fun hideAppBarAdditionalContent() {
        super.hideAppBarAdditionalContent()
        if (activity is HomeActivity) {
            activity?.findViewById<AppBarLayout>(R.id.home_activity_app_bar_layout)?.run {
                setLiftOnScroll(true)
                // The label is needed because inside run, outlineProvider alone names the
                // AppBarLayout's own property.
                this@FeedsFragment.outlineProvider?.let { outlineProvider = it }
            }
        }
    }

    override fun onBackNavigationChanged() {
        if (isViewAttachedToWindow) {
            // look up the fragment of the current page
            childFragmentManager.findFragmentByTag("f${homeFragmentFeedViewPager.currentItem}")?.let { fragment ->
                if (fragment is BaseScreen && fragment.isViewAttachedToWindow) {
                    fragment.onBackNavigationChanged()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_home_feeds, container, false)

    suspend fun awaitTillSettled() {
        // wait up to 100 times 50 ms until the activity is there and the adapter has tabs
        var tries = 0
        // The worst case is about 5 s. The loop ends early once there is an activity and at least
        // one tab, and on timeout it returns without signalling anything.
        while ((activity == null || feedsTabAdapter.itemCount == 0) && tries < 100) {
            delay(50)
            tries++
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun updateToolbarTitle() {
        if (activity is HomeActivity) {
            // Zero tabs, or two or more, get the generic home title. Only a single tab picks a
            // title from its key: for example, key "homepage" shows that tab's display name, and
            // an unknown key shows the news title.
            if (feedsTabAdapter.itemCount != 1) {
                activity?.findViewById<TextView>(R.id.home_fragment_toolbar_title)
                    ?.setText(R.string.tab_home_title)
                return
            }
            activity?.findViewById<TextView>(R.id.home_fragment_toolbar_title)?.text =
                when (feedsTabAdapter.getApp(defaultPosition).key) {
                    "timeline" -> getString(R.string.timeline_title)
                    "homepage" -> feedsTabAdapter.getApp(defaultPosition).displayName
                    else -> getString(R.string.news_title)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The last argument is true only when the global permissions contain CREATE_TIMELINE_ITEM.
        feedsTabAdapter = AppPagerAdapter(
            this,
            viewModel.feedType,
            viewModel.senderAvatar,
            viewModel.senderName,
            viewModel.featureManager.getPrefs().globalPermissions.contains("CREATE_TIMELINE_ITEM")
        )
        viewModel.run {
            // Bound to viewLifecycleOwner, so both observers are dropped when the view is
            // destroyed.
            feedItems.observe(viewLifecycleOwner, FeedItemsObserver(this@FeedsFragment))
            hasContent.observe(viewLifecycleOwner, ItemsObserver(this@FeedsFragment))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (homeFragmentFeedTabLayout.tabCount > 1) { // move the pager one page and back to refresh its layout
            homeFragmentFeedViewPager.currentItem.let {
                homeFragmentFeedViewPager.run {
                    // From page 0 it steps forward to 1; from any other page it steps back one.
                    // For example, page 3 goes to 2 and returns to 3 after 50 ms. A single tab has
                    // no neighbour, hence the tabCount check.
                    currentItem = (if (it > 0) { it - 1 } else { it + 1 })
                    postDelayed({ currentItem = it }, 50L)
                }
            }
        }
    }
}

/** True while this fragment's view is attached to a window. */
internal val Fragment.isViewAttachedToWindow: Boolean
    get() = view?.isAttachedToWindow == true
