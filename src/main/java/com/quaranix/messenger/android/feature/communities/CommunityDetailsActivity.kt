/*
 * Shows one community's details and handles membership actions for it. CommunityDetailsViewModel
 * exposes several LiveData streams, each observed in onCreate by a dedicated observer class, most
 * of which receive this activity so they can update its views or finish it. Actions from
 * CommunityActionListener go to the view model's joinCommunity or leaveCommunity. A
 * FeedsContainerFragment held in detailsFragment switches between the feed and one article;
 * opening an article hides the collapsing toolbar, and onBackToFeeds or the back key return to the
 * feed.
 */
package com.quaranix.messenger.android.feature.communities

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import app.chat.attachments.enableScrollBehavior
import app.communities.list.CommunityActionListener
import app.communities.list.CommunityDetailsBackListener
import app.communities.list.CommunityDetailsObserver
import app.communities.list.CommunityDetailsViewModel
import app.communities.list.CommunityFinishObserver
import app.communities.list.CommunityObserver
import app.communities.list.CommunityStateObserver
import app.communities.list.MembersCountObserver
import app.communities.list.ProtectedVisibilityObserver
import app.contact.image.ContactImageLoader
import app.db.migrations.NewsItem
import app.home.news.FeedsContainerFragment
import app.home.news.FragmentInteractionListener
import app.ui.BaseActivity

import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.CollapsingToolbarLayout

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommunityDetailsActivity : BaseActivity(), FragmentInteractionListener,
    CommunityActionListener {

    internal val viewModel: CommunityDetailsViewModel by viewModel()

    private val imageLoader: ContactImageLoader by inject()

    /** The image loader, resolved on first use of its value. */
    internal val imageLoaderLazy: Lazy<ContactImageLoader> = inject()

    /**
     * Null until something assigns it; while null, the back key and article callbacks fall through
     * or do nothing.
     */
    internal var detailsFragment: FeedsContainerFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_details)
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(CommunityDetailsBackListener(activity = this))
        // CommunityObserver is passed as an object without the activity, so it cannot reach this
        // screen's views.
        viewModel.communityTrigger.observe(this, CommunityObserver)
        viewModel.communityLiveData.observe(this, CommunityDetailsObserver(activity = this))
        viewModel.navigationEvents.observe(this, CommunityFinishObserver(activity = this))
        viewModel.communityMembers.observe(this, MembersCountObserver(activity = this))
        viewModel.isMembershipPending.observe(this, ProtectedVisibilityObserver(activity = this))
        viewModel.leaveResult.observe(this, CommunityStateObserver(activity = this))
    }

    override fun setBottomBarHidden(isHidden: Boolean) {
    }

    override fun onBackPressed() {
        // The comparison to true treats a null fragment the same as a fragment showing the feed,
        // so the activity handles the back press.
        if (detailsFragment?.showingDetails == true) {
            detailsFragment?.onBackButtonPressed()
        } else {
            super.onBackPressed()
        }
    }


    override fun onJoinCommunity(item: Community) {
    }

    override fun onLeaveCommunity(item: Community) {
        viewModel.leaveCommunity(item)
    }

    override fun onCancelRequest(item: Community) {
        // Withdrawing a pending request goes through the same leave call as leaving a joined
        // community.
        viewModel.leaveCommunity(item)
    }

    override fun onRequestToJoin(item: Community) {
        viewModel.joinCommunity(item)
    }
    override fun onRejectInvitation(item: Community) {
        // launch only starts the leave, so the check below and onBackPressed run without waiting
        // for it to finish.
        launch {
            viewModel.leaveCommunity(community = item)
        }
        // Only a non-public community triggers the back step; for a public one the screen stays
        // open.
        if (item.communityIsPublic.not()) {
            onBackPressed()
        }
    }

    override fun onAcceptInvitation(item: Community) {
        viewModel.joinCommunity(item)
    }


    override fun onNewsItemSelected(newsItem: NewsItem) {
        detailsFragment?.openNewsDetails(selectedFeed = newsItem)

        // When articles are opened for a community, the collapsingToolbarLayout is
        // hidden and its scroll flags are updated.
        findViewById<CollapsingToolbarLayout>(R.id.communityCollapsingToolbar).run {
            visibility = View.GONE
            enableScrollBehavior(
                false
            )
        }
    }

    override fun onBackToFeeds() {
        // Undoes what onNewsItemSelected did, so the two calls must stay paired.
        detailsFragment?.showFeeds()
        // When articles are hidden for a community, the collapsingToolbarLayout is
        // shown again and flags are updated.
        findViewById<CollapsingToolbarLayout>(R.id.communityCollapsingToolbar).run {
            visibility = View.VISIBLE
            enableScrollBehavior(
                true
            )
        }
    }
}
