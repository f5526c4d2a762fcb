/*
 * Binds each non-null Community emitted to the details activity into that activity's views. For
 * each one it records a visit when analytics are licensed, draws the avatar and toolbar title, and
 * makes sure one feeds container fragment is attached. It then sets up the join bar by membership
 * status and slides the bar in or out. It reads and writes activity state directly (viewModel,
 * imageLoaderLazy, detailsFragment), so the activity's layout must be set before the first
 * emission.
 */
package app.communities.list

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.allapps.FeedTab
import app.home.news.FeedType
import app.home.news.FeedsContainerFragment
import kotlinx.coroutines.launch

class CommunityDetailsObserver(private val activity: CommunityDetailsActivity) : Observer<Community> {
    override fun onChanged(community: Community?) {
        if (community == null) return
        with(activity.viewModel) {
            // Runs on every non-null emission, so a visit is tracked each time the community
            // changes, not once per screen.
            if (featureManager.isAnalyticsLicenseAvailable()) {
                trackCommunityAsVisited()
            }
        }

        // Reading value creates the loader on first use. The avatar URL may be null because
        // imageUrls is nullable, and the initials and color are always passed.
        activity.imageLoaderLazy.value.displayPersonAvatar(
            avatarUrl = community.imageUrls?.avatar,
            initials = community.displayNameInitials,
            contactColor = community.color,
            imageView = activity.findViewById(R.id.communityAvatar),
            initialLetterView = activity.findViewById(R.id.communityImageReplacementInitials)
        )

        val collapsingToolbar = activity.findViewById<CollapsingToolbarLayout>(R.id.communityCollapsingToolbar)
        collapsingToolbar.title = community.displayName
        // The same semibold font serves the collapsed and expanded title states, so the title
        // keeps one look while the toolbar collapses.
        val typeface = ResourcesCompat.getFont(collapsingToolbar.context, R.font.semibold)
        collapsingToolbar.setCollapsedTitleTypeface(typeface)
        collapsingToolbar.setExpandedTitleTypeface(typeface)

        // A fragment already under this tag is reused, so later emissions don't create another.
        // Arguments are built only for a new fragment, so the first emission's community decides
        // them. A public community the user has not joined opens on the COMMUNITY_INFO tab.
        var fragment: Fragment? = activity.supportFragmentManager.findFragmentByTag("tag_feeds_container_fragment") ?: FeedsContainerFragment().apply {
            val bundle = Bundle()
            bundle.putString("senderId", community.id)
            bundle.putString("senderName", community.displayName)
            bundle.putString("senderAvatar", community.imageUrls?.avatar)
            bundle.putSerializable("feedType", FeedType.COMMUNITY_TIMELINE)
            if (community.communityIsPublic && community.membershipStatus == MembershipStatus.NONE) {
                bundle.putSerializable("selectedFeedTab", FeedTab.COMMUNITY_INFO)
            }
            arguments = bundle
        }

        // The tag must belong to a FeedsContainerFragment, or this cast throws ClassCastException.
        activity.detailsFragment = fragment as FeedsContainerFragment

        // A fragment not yet added is committed into communityDetailsContainer under the same tag
        // it is looked up by.
        if (!fragment.isAdded) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(activity.findViewById<FrameLayout>(R.id.communityDetailsContainer).id,
                fragment, "tag_feeds_container_fragment")
            transaction.commit()
        }

        activity.findViewById<TextView>(R.id.requestToJoinCommunityTextView).setOnEditorActionListener(null)
        // For NONE, the bar becomes clickable and shows a join label for a public community or a
        // request label for a private one. For REQUESTED, it shows the cancel text and the
        // subscribed background. Any other status leaves the bar's listener and background as they
        // were.
        when (community.membershipStatus) {
            MembershipStatus.NONE -> {
                activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout).run {
                    background = context.getDrawable(R.drawable.ripple_subscribe_page_background)
                    setOnClickListener(CommunityActionClickListener(activity, community))
                }

                with(activity.viewModel) {
                    if (community.communityIsPublic) {
                        getTranslation(R.string.community_join_button)
                    } else {
                        getTranslation(R.string.community_request_to_join_button)
                    }.observe(activity, CommunitySubtitleObserver(activity))
                }
            }
            MembershipStatus.REQUESTED -> {
                activity.viewModel.cancelRequestButtonText.observe(activity, RequestToJoinObserver(activity, community))
                activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout)
                    .background = activity.baseContext.getDrawable(R.drawable.ripple_subscribed_page_background)
            }
            else -> Unit
        }
        // The bar slides in only while it is GONE and slides out only while it is VISIBLE. An
        // emission that keeps it in the same state therefore doesn't replay the animation.
        if (community.membershipStatus == MembershipStatus.REQUESTED ||
            community.membershipStatus == MembershipStatus.NONE) {
            val anim = AnimationUtils.loadAnimation(activity, R.anim.slide_to_top)
            anim.setAnimationListener(ShowRequestLayoutAnimation(activity))
            val fl = activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout)
            if (fl.visibility == View.GONE) {
                activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout).startAnimation(anim)
            }
        } else {
            val anim = AnimationUtils.loadAnimation(activity, R.anim.slide_to_bottom)
            anim.setAnimationListener(HideRequestLayoutAnimation(activity))
            val fl = activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout)
            if (fl.visibility == View.VISIBLE) {
                activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout).startAnimation(anim)
            }
        }
    }
}
