/*
 * Hosts one FeedsContainerFragment in SINGLE_APP mode under a toolbar titled with the "senderName"
 * intent extra. On create, it reuses the fragment registered under the tag or builds one from the
 * intent extras, and adds it only when it is not yet bound. As the fragment's listener, it
 * switches the fragment between the feed list and the news details. It hides the toolbar for
 * details and shows it again on return.
 */
package com.quaranix.messenger.android.feature.apps

import android.os.Bundle
import android.view.View
import app.ui.BaseActivity
import app.ui.binding.ActivityOtherAppsBinding
import app.home.news.FeedType
import app.home.news.FeedsContainerFragment
import app.home.news.FragmentInteractionListener
import app.db.migrations.NewsItem
import com.quaranix.zalando.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding

/**
 * Container activity for other Apps. The content is implemented with the [FeedsContainerFragment].
 */
class OtherAppsActivity : BaseActivity(R.layout.activity_other_apps), FragmentInteractionListener {

    private val binding by viewBinding(ActivityOtherAppsBinding::bind)
    /**
     * Set in onCreate. Until then it is null, and the listener callbacks do nothing to the
     * fragment.
     */
    private var feedFragment: FeedsContainerFragment? = null

    override fun setBottomBarHidden(show: Boolean) {
        // not used
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            title = intent.getStringExtra("senderName") ?: ""
        }

        binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this))

        val feedFragment = supportFragmentManager.findFragmentByTag("tag_feeds_container_fragment")
            ?: FeedsContainerFragment().apply {
                // If the intent carries no extras, arguments stay null and feedType is never set.
                arguments = intent.extras?.apply {
                    putSerializable("feedType", FeedType.SINGLE_APP)
                }
            }

        // The cast requires that any fragment found under the tag is a FeedsContainerFragment.
        // Otherwise it throws.
        this.feedFragment = feedFragment as FeedsContainerFragment

        // A fragment whose isBound() returns true is not added again, which keeps duplicate
        // transactions out.
        if (this.feedFragment?.isBound() == false) {
            supportFragmentManager.beginTransaction().apply {
                add(binding.fragmentContainer.id, feedFragment, "tag_feeds_container_fragment")
                commit()
            }
        }
    }

    override fun onBackToFeeds() {
        feedFragment?.showFeeds()
        binding.toolbar.visibility = View.VISIBLE
    }

    override fun onNewsItemSelected(newsItem: NewsItem) {
        feedFragment?.openNewsDetails(newsItem)
        binding.toolbar.visibility = View.GONE
    }
}
