/*
 * Draws a community onto CommunityInfoFragment's view each time the observed LiveData emits. Every
 * call rewrites all fields from scratch: name, description, counter line, category tags, tag icon
 * and leave button. A null value therefore blanks the texts, clears the tags and hides the icon
 * and leave button.
 */
package app.communities.list

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.chat.attachments.toVisibility
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.quaranix.zalando.engage.android.R
import com.google.android.flexbox.FlexboxLayout

class CommunityInfoRenderer<T>(val fragment: CommunityInfoFragment) : Observer<T> {
  override fun onChanged(t: T) {
    // Every emitted value is treated as a nullable Community.
    val community = t as Community?

    fragment.requireView().apply {
      // Community name
      findViewById<TextView>(R.id.communityName).run {
        text = community?.displayName
        visibility = community?.communityIsPublic.toVisibility()
      }

      // Community description
      findViewById<TextView>(R.id.communityDescription).text = community?.description

      // Community counters
      findViewById<TextView>(R.id.communityMembersCount).text = when {
        // No community yet: show an empty string.
        community == null -> ""
        // Example: a public community with memberCount 1234 gives community_public, the dot
        // string, then the plural form chosen for 1234, filled with the integer format's output,
        // such as "1,234" in a US locale.
        community.communityIsPublic -> {
          fragment.resources.run {
            String.format(
              "%s %s %s",
              getString(R.string.community_public),
              fragment.getString(R.string.dot),
              getQuantityString(
                R.plurals.community_members_count,
                community.memberCount,
                fragment.numberFormat.format(community.memberCount)
              )
            )
          }
        }
        else -> {
          fragment.resources.run {
            String.format(
              "%s %s %s",
              getString(
                if (community.visibility == "PRIVATE") {
                  R.string.community_private
                } else {
                  R.string.community_protected
                }
              ),
              fragment.getString(R.string.dot),
              getQuantityString(
                R.plurals.community_members_count,
                community.memberCount,
                fragment.numberFormat.format(community.memberCount)
              )
            )
          }
        }
      }

      // Community tags
      findViewById<FlexboxLayout>(R.id.communityCategories)?.removeAllViews()
      // The container was cleared just above so repeated emissions do not stack tags; one view_tag
      // is inflated per category and labelled with its name.
      community?.categories?.forEach { category ->
        findViewById<FlexboxLayout>(R.id.communityCategories).run {
          // Add a new category tag
          addView(
            View.inflate(
              fragment.context,
              R.layout.view_tag,
              null
            ).apply {
              findViewById<TextView>(R.id.tagText).text = category.name
            }
          )
        }
      }

      // Category icon
      findViewById<TextView>(R.id.tagIcon).apply {
        // Shown only for a non-null community with at least one category.
        visibility =
          if (community != null && !community.categories.isNullOrEmpty()) View.VISIBLE else View.GONE
      }

      // A null community also lands here because its status reads as null; only APPROVED or ADMIN
      // members see the leave option.
      if (community?.membershipStatus != MembershipStatus.APPROVED && community?.membershipStatus != MembershipStatus.ADMIN) {
        findViewById<TextView>(R.id.leaveCommunityTextView).run {
          visibility = View.GONE
        }
      } else {
      // Leave community
        findViewById<TextView>(R.id.leaveCommunityTextView).run {
          visibility = View.VISIBLE
          // In this branch the community is known to be non-null, so the listener receives it
          // directly.
          setOnClickListener(
            LeaveCommunityClickListener(
              this@CommunityInfoRenderer,
              community
            )
          )
        }
      }
    }
  }
}
