/*
 * Feeds three community list pages to a ViewPager2: joined, all and invitations. Each page gets
 * its type as the enum name under the communityLocalType argument key. The prebuilt list only
 * holds those arguments. Its size sets the page count, and createFragment copies arguments from
 * it.
 */
package app.communities.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType

class CommunityPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    internal val fragments = listOf(
        CommunitiesListFragment().apply {
            arguments = Bundle().apply {
                putString("communityLocalType", CommunityLocalType.JOINED.name)
            }
        },
        CommunitiesListFragment().apply {
            arguments = Bundle().apply {
                putString("communityLocalType", CommunityLocalType.ALL.name)
            }
        },
        CommunitiesListFragment().apply {
            arguments = Bundle().apply {
                putString("communityLocalType", CommunityLocalType.INVITATIONS.name)
            }
        }
    )

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns a new instance for a position on every call, with the arguments of the prebuilt one.
     */
    override fun createFragment(position: Int): Fragment = CommunitiesListFragment().apply {
        // Bundle(it) copies the entries into a new bundle object; an index outside 0..2 throws.
        arguments = fragments[position].arguments?.let { Bundle(it) }
    }
}
