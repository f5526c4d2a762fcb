/*
 * Opens the clicked sender through the owning fragment's page cache when the view is tapped.
 */
package app.wiki.article

import android.view.View
import app.feed.model.Sender

internal class WikiCommunityClickListener(private val item: Sender, private val owner: WikiDetailObserver<*>) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        owner.fragment.pageCache.openSender(item)
    }
}
