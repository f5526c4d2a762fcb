/*
 * Shows communities in tabs: a ViewPager2 fed by CommunityPagerAdapter, with a TabLayout whose
 * labels are taken from each page fragment's "communityLocalType" argument. The toolbar's custom
 * title, back button and search icon are set up first. The tabs are linked to the pager next, and
 * only after that link exists can the "showInviteList" extra select the invitations tab.
 */
package com.quaranix.messenger.android.feature.communities

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

import app.communities.list.CommunityPagerAdapter
import app.ui.BaseActivity

import com.quaranix.messenger.android.feature.search.SearchDomain
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Activity displaying the communities in tabs
 *
 */
class CommunitiesListActivity : BaseActivity() {

    /**
     * Lazy, so the adapter is built on first use in onCreate, once the activity exists to serve as
     * its host.
     */
    private val tabsAdapter by lazy { CommunityPagerAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_communities_list)
        setSupportActionBar(findViewById(R.id.detail_screen_toolbar))
        // Clearing the action bar title leaves the custom toolbar TextView as the only visible
        // title.
        supportActionBar?.title = null
        (findViewById<Toolbar>(R.id.detail_screen_toolbar).layoutParams as AppBarLayout.LayoutParams).scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                    // SCROLL lets the toolbar scroll away with the content, and ENTER_ALWAYS
                    // brings it back on any downward scroll.
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
        findViewById<TextView>(R.id.detail_screen_toolbar_title).setText(R.string.communities_title)
        findViewById<ImageButton>(R.id.detail_screen_toolbar_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.detailScreenToolbarSearch).run {
            visibility = View.VISIBLE
            setOnClickListener {
                // Opens search limited to the COMMUNITY domain.
                cacheStore.navigateToSearch(SearchDomain.COMMUNITY)
            }
        }

        findViewById<ViewPager2>(R.id.communitiesViewPager).run {
            adapter = tabsAdapter
            // Swiping is turned off, so pages change only when a tab is tapped or selected in
            // code.
            isUserInputEnabled = false
        }

        findViewById<TabLayout>(R.id.communitiesTabLayout).run {
            setSelectedTabIndicatorColor(context.getColor(R.color.action_color))
            tabGravity = TabLayout.GRAVITY_CENTER
            tabMode = TabLayout.MODE_SCROLLABLE

            TabLayoutMediator(
                this,
                this@CommunitiesListActivity.findViewById(R.id.communitiesViewPager)
            ) { currentTab, position ->

                val fragment = tabsAdapter.fragments[position]
                // A fragment without this argument is labelled as ALL; a name that matches no
                // CommunityLocalType makes valueOf throw IllegalArgumentException.
                val type = fragment.arguments?.getString("communityLocalType")
                    ?: CommunityLocalType.ALL.name
                when (CommunityLocalType.valueOf(type)) {
                    CommunityLocalType.INVITATIONS -> getString(R.string.community_tab_invitations)
                    CommunityLocalType.ALL -> getString(R.string.community_tab_all)
                    CommunityLocalType.JOINED -> getString(R.string.community_tab_my)
                }.let {
                    currentTab.text = it
                }

            }.attach()
        }
        // Runs after attach() because the mediator creates the tabs; before that, getTabAt returns
        // null.
        if (intent.getBooleanExtra("showInviteList", false)) {
            // Uses the enum ordinal as the tab index, so it picks the right tab only while the
            // pager's order matches the enum's declaration order; an index with no tab gives null
            // and nothing is selected.
            findViewById<TabLayout>(R.id.communitiesTabLayout).getTabAt(CommunityLocalType.INVITATIONS.ordinal)
                ?.select()
        }
    }
}
