/*
 * Supplies a ViewPager2 with one page per app, building each page's fragment from the app's key
 * string. Callers fill the list with addApp before the pager asks for pages. getItemCount and
 * createFragment then read that list by position, and getApp and indexOfApp let the host map
 * between tabs and positions. createFragment packs the sender data, the feed type and the app's
 * own ids into each fragment's arguments Bundle. Pages are child fragments held by the host
 * fragment's childFragmentManager and tied to its lifecycle.
 */
package app.home.news

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.allapps.AllAppsFragment
import app.allapps.FeedTab
import app.communities.list.CommunityInfoFragment
import app.content.ContentAppFragment
import app.contactdetails.ContactDetailsFragment
import app.documents.DocumentsAppFragment
import app.home.articles.HomepageFragment
import app.home.timeline.TimelineFragment
import app.evtaria.detail.EvtaRiaDetailFragment
import app.wiki.article.WikiAppFragment
import com.quaranix.messenger.android.io.model.receive.AppResponse

internal class AppPagerAdapter(
    fragment: Fragment,
    private val feedType: FeedType,
    private val senderName: String?,
    private val senderAvatar: String?,
    private val canCreateTimelineItem: Boolean
) :
    FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {

    /**
     * Pages in display order, so pager position n is apps[n]. This class only appends to the list
     * and never removes or reorders entries.
     */
    private val apps = mutableListOf<AppResponse>()

    fun addApp(app: AppResponse) {
        apps.add(app)
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until itemCount.
     */
    fun getApp(position: Int) = apps[position]

    /**
     * Compares each app's key with the tab's key and returns the first matching position, or -1
     * when no app has that key.
     */
    fun indexOfApp(appKeyName: FeedTab) = apps.indexOfFirst { it.key == appKeyName.key }

    override fun createFragment(position: Int): Fragment {
        val app = apps[position]
        // Picks the fragment class by the app's key string. Keys not listed here fall through to a
        // blank Fragment with no arguments.
        val fragment: Fragment = when (app.key) {
            "timeline" -> {
                TimelineFragment().apply {

                    val bundle = Bundle()
                    bundle.putString("senderName", senderName)
                    bundle.putString("senderId", app.senderId)
                    bundle.putSerializable("feedType", feedType)

                    // These feed types also require the app's createPost permission
                    when (feedType.ordinal) {
                        // Worked example: with canCreateTimelineItem true and _permissions null,
                        // ordinal 3 yields false, because the safe call makes the createPost check
                        // false. Ordinal 0 yields true.
                        1, 3, 4 -> {
                            val createPostPermission =
                                canCreateTimelineItem && app._permissions?.createPost == true
                            bundle.putBoolean("createTimelineItemPermission", createPostPermission)
                        }
                        else -> bundle.putBoolean("createTimelineItemPermission", canCreateTimelineItem)
                    }
                    arguments = bundle
                }
            }
            "blog" -> NewsFragment().apply {
                // A personal timeline leaves the NewsFragment with no arguments at all, so
                // loadPerApp, appId and the sender values are not passed in that case.
                if (feedType == FeedType.PERSONAL_TIMELINE) return@apply
                arguments = Bundle().apply {
                    putBoolean("loadPerApp", true)
                    putString("appId", app.id)
                    putString("senderName", senderName)
                    putString("senderAvatar", senderAvatar)
                    putString("senderId", app.senderId)
                }
            }
            "file-library" -> DocumentsAppFragment().apply {
                arguments = Bundle().apply {
                    putString("rootFolderId", app.rootFolderId)
                    putString("senderId", app.senderId)
                    putBoolean("documentAppRoot", true)
                    // Authors are shown unless the app's settings turn them off. A null settings
                    // object or a null showAuthors both give true.
                    putBoolean(
                        "documentAppShowAuthor",
                        app.settings?.showAuthors ?: true
                    )
                    putString("appId", app.id)
                }
            }
            "wiki" -> WikiAppFragment().apply {
                arguments = Bundle().apply {
                    putString("senderId", app.senderId)
                    putString("appId", app.id)
                }
            }
            "user_profile" -> ContactDetailsFragment()
            "non_native_apps" -> AllAppsFragment().apply {
                arguments = Bundle().apply {
                    putString("senderId", app.senderId)
                }
            }
            "community_info" -> CommunityInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("senderId", app.senderId)
                }
            }
            "page_info" -> EvtaRiaDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("senderId", app.senderId)
                }
            }
            "homepage" -> HomepageFragment().apply {
            arguments = Bundle().apply {
                putString("homepageId", app.id)
            }
        }


            "content" -> ContentAppFragment().apply {
                arguments = Bundle().apply {
                    putString("contentAppId", app.id)
                }
            }


            else -> Fragment()
        }

        return fragment
    }

    override fun getItemCount() = apps.size
}
