/*
 * Shows bookmarks as rows with a text and a one-letter label, taken from the title or, when the
 * title is empty, from the URL, plus an external-link marker. Binding reads the bookmarks list
 * directly, and every holder carries the navigator and preferences for the click listener.
 */
package app.home.articles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.UrlNavigator
import app.db.migrations.SessionPreferences
import app.ui.binding.AdapterBookmarkWidgetItemBinding
import com.quaranix.messenger.android.io.persistence.data.Bookmark

internal class BookmarkAdapter(val urlNavigator: UrlNavigator, val sharedPrefsStorage: SessionPreferences) : RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder>() {

    /**
     * Binding reads this list directly, and nothing here notifies the adapter, so callers that
     * change it must call a notify method themselves.
     */
    internal val bookmarks: ArrayList<Bookmark> = arrayListOf()

    override fun getItemCount(): Int {
        return bookmarks.size
    }

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        val bookmark = bookmarks[position]
        with(holder.binding) {
            // Both branches call first(), which throws on an empty string.
            if (bookmark.title.isNotEmpty()) {
                bookmarkItemText.text = bookmark.title
                bookmarkItemLabel.text = Character.toUpperCase(bookmark.title.first())
                        .toString()
            } else {
                bookmarkItemText.text = bookmark.url
                bookmarkItemLabel.text = Character.toUpperCase(bookmark.url.first()).toString()
            }

            // The marker is hidden when isIntellyContentUrl holds for the domain stored in session
            // preferences, and visible otherwise.
            bookmarkExternalLink.visibility = if (bookmark.url.isIntellyContentUrl(holder.sharedPrefsStorage.getDomain())) View.GONE else View.VISIBLE
            // The listener is replaced on each bind so a recycled row acts on its current
            // bookmark; this is the row binding.
            holder.itemView.setOnClickListener(BookmarkClickListener(this, holder, bookmark))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val binding = AdapterBookmarkWidgetItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        return BookmarkViewHolder(binding, urlNavigator, sharedPrefsStorage)
    }

    class BookmarkViewHolder(val binding: AdapterBookmarkWidgetItemBinding, val urlNavigator: UrlNavigator, val sharedPrefsStorage: SessionPreferences) : RecyclerView.ViewHolder(binding.root)
}
