/*
 * Hands a tapped news item to the home screen's feeds fragment, wrapped as the migration NewsItem
 * type. It then calls enableScrollBehavior(false) on the home toolbar and un-hides the bottom bar.
 * The item and activity are fixed at construction, and the intent argument is neither stored nor
 * read.
 */
package app.feature.home

import android.content.Intent
import app.feed.model.NewsItem
import app.chat.attachments.enableScrollBehavior
import app.db.migrations.NewsItem as MigrationNewsItem
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.MaterialToolbar

class OpenNewsDetailsAction(val item: NewsItem, val activity: HomeActivity, it: Intent?): Runnable{
    override fun run() {
        // With no feeds fragment, no details open, but the toolbar and bottom bar are still reset.
        activity.feedsFragment?.openNewsDetails(
            MigrationNewsItem(item)
        )
        val actionBarTabSwitch =
            activity.findViewById<MaterialToolbar>(R.id.home_fragment_toolbar)
        actionBarTabSwitch.enableScrollBehavior(false)
        activity.setBottomBarHidden(false)
    }
}
