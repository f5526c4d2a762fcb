package app.home.articles

import android.view.View
import app.ui.binding.AdapterBookmarkWidgetItemBinding
import app.util.UrlUtils
import com.quaranix.messenger.android.io.persistence.data.Bookmark

/** True when the url points at the tenant's own [domain], so the app opens it itself. */
internal fun String.isIntellyContentUrl(domain: String): Boolean = UrlUtils.hasHost(this, domain)

/**
 * Opens the bookmark's url: links on the tenant's domain go to their screen in the app, any other
 * link to a custom tab.
 */
internal class BookmarkClickListener(
    private val binding: AdapterBookmarkWidgetItemBinding,
    private val holder: BookmarkAdapter.BookmarkViewHolder,
    private val bookmark: Bookmark
) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.urlNavigator.navigateFromUrl(bookmark.url)
    }
}
