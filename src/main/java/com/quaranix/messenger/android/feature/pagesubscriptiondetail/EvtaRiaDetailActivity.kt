/*
 * Shows the detail screen for a page. When the view model delivers a loaded page, the screen
 * reuses or adds a feeds container fragment and fills the collapsing header with the avatar,
 * cover, title and subscription bell, then starts observing the member count. A separate observer
 * on isFollowable restyles the subscribe button and slides it in or out; the slide-out is handed
 * to helper classes that receive this activity. Clicks on the button go through
 * onSubscriptionRequested to the view model. Selecting a news item hides the header while the
 * fragment shows details, and onBackToFeeds brings it back.
 */
package com.quaranix.messenger.android.feature.pagesubscriptiondetail

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.allapps.FeedTab
import app.ui.BaseActivity
import app.chat.attachments.enableScrollBehavior
import app.contact.image.ContactImageLoader
import app.home.news.FeedType
import app.home.news.FeedsContainerFragment
import app.home.news.FragmentInteractionListener
import app.db.migrations.NewsItem
import app.evtaria.detail.ActivityMemberCountObserver
import app.evtaria.detail.CollapsingToolbarOffsetListener
import app.evtaria.detail.DisplaySubscriptionButtonCoroutine
import app.evtaria.detail.EvtaRiaDetailViewModel
import app.evtaria.detail.SubscribeButtonAnimationListener
import app.evtaria.detail.SubscriptionButtonCoroutine
import app.evtaria.detail.SubscriptionDetailListener
import app.repository.Resource
import app.util.dpToPx
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EvtaRiaDetailActivity : BaseActivity(), FragmentInteractionListener, SubscriptionDetailListener {
    /**
     * Set by the page observer, either to the fragment found by its tag or to a newly built one.
     * It stays null until the first successful page arrives, so before then the back and news
     * callbacks do nothing.
     */
    private var feedsFragment: FeedsContainerFragment? = null
    internal val viewModel by viewModel<EvtaRiaDetailViewModel>()
    private val imageLoader by inject<ContactImageLoader>()
    internal var hasPendingLoad = false
    /**
     * pageLiveData can emit many times, and without this flag each Success would add another
     * CollapsingToolbarOffsetListener to the app bar.
     */
    private var offsetListenerAdded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_subscription_detail)
        setSupportActionBar(findViewById(R.id.toolbar))

        // Only Resource.Success emissions are handled, and other states leave the screen
        // unchanged. Page tracking and the offset listener still run when the success value is
        // null, but the header and fragment are only set up for a non-null page.
        viewModel.pageLiveData.observe(this, Observer { page ->
            if (page is Resource.Success) {
                if (page.value != null) {
                    // Looking up the tag first lets the screen reuse a fragment the fragment
                    // manager already holds, for example after the activity is recreated or on a
                    // later emission, so a second copy is not built.
                    val feedsFragment: Fragment? = supportFragmentManager.findFragmentByTag("tag_feeds_container_fragment")
                    this.feedsFragment = feedsFragment as FeedsContainerFragment? ?: run {
                        FeedsContainerFragment().apply {
                            arguments = Bundle().apply {
                                putString("senderId", page.value?.id)
                                putString("senderName", page.value?.displayName)
                                putString("senderAvatar", page.value?.imageUrls?.avatar ?: "")
                                putSerializable("feedType", FeedType.PAGE_TIMELINE)
                                // A public page the user is not subscribed to opens on the info
                                // tab. A null subscribed value counts as not subscribed. In every
                                // other case no tab argument is passed.
                                if (page.value?.pageIsPublic == true && page.value?.subscribed != true) {
                                    putSerializable("selectedFeedTab", FeedTab.PAGE_INFO)
                                }
                            }
                        }
                    }
                    // commitNow adds the fragment synchronously, so isAdded is already true when
                    // the next emission reaches this check. A fragment found by its tag that is
                    // already added is skipped.
                    if (this.feedsFragment?.isAdded != true) {
                        supportFragmentManager.beginTransaction().apply {
                            add(R.id.page_details_activity_fragment_container, this@EvtaRiaDetailActivity.feedsFragment!!, "tag_feeds_container_fragment")
                            commitNow()
                        }
                    }
                    imageLoader.displayPersonAvatar(page.value?.imageUrls?.avatar, page.value?.displayNameInitials, page.value?.color, findViewById(R.id.pageAvatar), findViewById(R.id.pageImageReplacement))
                    // INVISIBLE rather than GONE keeps each hidden view's space in the header, so
                    // switching between the cover image and its replacement does not shift the
                    // layout.
                    if (page.value?.hasCover() == true) {
                        findViewById<AppCompatImageView>(R.id.pageCoverImage).visibility = VISIBLE
                        findViewById<View>(R.id.pageCoverReplacement).visibility = INVISIBLE
                        findViewById<View>(R.id.pageCoverGradientBackground).visibility = VISIBLE
                        page.value?.imageUrls?.cover?.let {
                            imageLoader.loadBitmap(it, "XL")
                                .into(findViewById<AppCompatImageView>(R.id.pageCoverImage))
                        }
                    } else {
                        findViewById<AppCompatImageView>(R.id.pageCoverImage).visibility = INVISIBLE
                        findViewById<View>(R.id.pageCoverReplacement).visibility = VISIBLE
                        findViewById<View>(R.id.pageCoverGradientBackground).visibility = INVISIBLE
                    }
                    // A subscribed page gets a filled bell before its name, so the expanded title
                    // starts at 115 dp instead of 88 dp to leave room for it.
                    if(page.value?.subscribed == true) {
                        val profileCollapsingToolbar = findViewById<CollapsingToolbarLayout>(R.id.pageSubCollapsingToolbar)
                        profileCollapsingToolbar.setExpandedTitleMarginStart(115.dpToPx())
                        val pageName = findViewById<TextView>(R.id.pageName)
                        pageName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bell_filled_action_colour, 0, 0, 0)
                    } else {
                        val profileCollapsingToolbar = findViewById<CollapsingToolbarLayout>(R.id.pageSubCollapsingToolbar)
                        profileCollapsingToolbar.setExpandedTitleMarginStart(88.dpToPx())
                        val pageName = findViewById<TextView>(R.id.pageName)
                        pageName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                    }
                    // The same bold font is set for both the collapsed and the expanded title, so
                    // the typeface does not change while the header collapses.
                    val profileCollapsingToolbar = findViewById<CollapsingToolbarLayout>(R.id.pageSubCollapsingToolbar)
                    profileCollapsingToolbar.title = page.value?.name
                    val typeface = ResourcesCompat.getFont(
                        profileCollapsingToolbar.context,
                        R.font.bold
                    )
                    profileCollapsingToolbar.setCollapsedTitleTypeface(typeface)
                    profileCollapsingToolbar.setExpandedTitleTypeface(typeface)
                    // A private page passes false, as does a null pageIsPublic. The subscriber
                    // count becomes an Int, with 0 when the page has none.
                    viewModel.visibilityText(page.value?.pageIsPublic ?: false)
                        .observe(this, ActivityMemberCountObserver(this, page.value?.userSubscriptionsCount?.toInt() ?: 0))
                }
                // This runs for every Success emission, including one with a null page.
                viewModel.trackPageAsVisited()
                if (!offsetListenerAdded) {
                    offsetListenerAdded = true
                    findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener (
                        CollapsingToolbarOffsetListener(this))
                }
            }
        })

        // Both this listener and the one set below go to the same toolbar, and each call replaces
        // the previous listener.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackToFeeds()
        }
        // The safe call skips the tint when the toolbar has no navigation icon.
        findViewById<Toolbar>(R.id.toolbar).navigationIcon?.setTint(getColor(R.color.white))

        findViewById<FrameLayout>(R.id.subscribeToPageLayout).setOnClickListener{
            onSubscriptionRequested()
        }
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }

        // The first branch runs only for false while the button is visible. The second runs only
        // for true while it is gone. Any other pairing, such as true while the button is already
        // showing, changes nothing, so a repeated value does not replay a slide.
        viewModel.isFollowable.observe(this, Observer {
            when{
                (!it && findViewById<FrameLayout>(R.id.subscribeToPageLayout).isVisible) -> {
                    // The button is restyled as already subscribed before it slides down.
                    // SubscribeButtonAnimationListener and DisplaySubscriptionButtonCoroutine both
                    // receive this activity together with the animation.
                    findViewById<TextView>(R.id.subscribeToPageTextView).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_bell_filled,
                        0,
                        0,
                        0
                    )
                    val tintColor = getColor(R.color.n600)
                    findViewById<TextView>(R.id.subscribeToPageTextView).setTextColor(tintColor)
                    findViewById<FrameLayout>(R.id.subscribeToPageLayout)
                        .setBackgroundResource(R.drawable.ripple_subscribed_page_background)

                    val animation: Animation =
                        AnimationUtils.loadAnimation(this, R.anim.slide_to_bottom)
                    animation.setAnimationListener(SubscribeButtonAnimationListener(this))
                    launch { DisplaySubscriptionButtonCoroutine(this@EvtaRiaDetailActivity, animation) }

                }
                (it && findViewById<FrameLayout>(R.id.subscribeToPageLayout).isGone) -> {
                    // The button must be VISIBLE before the slide_to_top animation starts, or the
                    // animation would not be seen.
                    findViewById<FrameLayout>(R.id.subscribeToPageLayout).visibility = VISIBLE
                    findViewById<FrameLayout>(R.id.subscribeToPageLayout)
                        .setBackgroundResource(R.drawable.ripple_subscribe_page_background)
                    findViewById<TextView>(R.id.subscribeToPageTextView).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_bell_unfilled,
                        0,
                        0,
                        0
                    )
                    val tintColor = getColor(R.color.text_color_white)
                    findViewById<TextView>(R.id.subscribeToPageTextView).setTextColor(tintColor)
                    val animation: Animation =
                        AnimationUtils.loadAnimation(this, R.anim.slide_to_top)
                    findViewById<FrameLayout>(R.id.subscribeToPageLayout).startAnimation(animation)
                }
            }
        })
    }

    override fun onBackPressed() {
        // While the fragment shows an item's details, back is passed to the fragment instead of
        // finishing the activity.
        if(feedsFragment?.showingDetails == true) {
            feedsFragment?.isBackNavigationEnabled()
        } else {
            super.onBackPressed()
        }
    }

    override fun setBottomBarHidden(show: Boolean) {
        // Intentionally empty.
    }

    override fun onSubscriptionRequested() {
        // If no page has loaded yet, Page.defaultPage supplies the autoSubscribe flag. For an
        // auto-subscribe page the click is ignored. Otherwise SubscriptionButtonCoroutine runs
        // through the view model's launch rather than the activity's.
        when ((viewModel.pageLiveData.value?.value ?: Page.defaultPage.value).autoSubscribe) {
            false -> viewModel.launch { SubscriptionButtonCoroutine(viewModel) }
            true -> return
        }
    }

    /**
     * The header has scrolled up to the toolbar: the status bar turns light with dark icons, like
     * the collapsed toolbar.
     */
    internal fun onToolbarCollapsed() = enableLightStatusBar()

    /**
     * The header is shown again: the status bar goes back to transparent over the cover.
     */
    internal fun onToolbarExpanded() = disableLightStatusBar()

    /**
     * The screen whose app bar a [CollapsingToolbarOffsetListener] follows.
     */
    class AppBarSetup(val activity: EvtaRiaDetailActivity)

    /**
     * This reverses onNewsItemSelected: the fragment returns to the feed list, and the header is
     * shown again with its scroll behavior turned back on.
     */
    override fun onBackToFeeds() {
        feedsFragment?.showFeeds()
        findViewById<CollapsingToolbarLayout>(R.id.pageSubCollapsingToolbar).apply {
            visibility = VISIBLE
            enableScrollBehavior(true)
        }
    }
    /**
     * The header is set to GONE, not INVISIBLE, so it gives up its space while the details are
     * open. Its scroll behavior is turned off until onBackToFeeds turns it back on.
     */
    override fun onNewsItemSelected(newsItem: NewsItem) {
        feedsFragment?.openNewsDetails(newsItem)
        findViewById<CollapsingToolbarLayout>(R.id.pageSubCollapsingToolbar).apply {
            visibility = GONE
            enableScrollBehavior(false)
        }
    }
}
