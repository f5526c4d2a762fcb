/*
 * Binds the bookmark widget: a title, a list and an empty text. It hands LiveTextBinding an array
 * with two views, and each text variable's index is its view's position in that array. The getters
 * and setters only forward those indexes. inflate inflates the layout unattached, adds the view to
 * a non-null parent when asked, and then goes through bind.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState
import com.quaranix.zalando.engage.android.R

/** Views of adapter_item_widget_bookmark, the bookmark widget: its title, list and empty text. */
class BookmarkBinding private constructor(root: View) :
    LiveTextBinding(root, arrayOf(root.findViewById(R.id.bookmarkWidgetTitle), root.findViewById(R.id.emptyView))) {
    val bookmarkWidgetTitle: TextView = root.findViewById(R.id.bookmarkWidgetTitle)
    val bookmarksList: RecyclerViewSupportingEmptyState = root.findViewById(R.id.bookmarksList)
    val emptyView: TextView = root.findViewById(R.id.emptyView)

    /**
     * Index 0 is bookmarkWidgetTitle, the first view of the superclass array.
     */
    fun getTitle(): LiveData<String>? = getText(0)

    fun setTitle(title: LiveData<String>?) = setText(0, title)

    /**
     * Index 1 is emptyView, the second view of the array.
     */
    fun getEmptyText(): LiveData<String>? = getText(1)

    fun setEmptyText(emptyText: LiveData<String>?) = setText(1, emptyText)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BookmarkBinding {
            val root = inflater.inflate(R.layout.adapter_item_widget_bookmark, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): BookmarkBinding = BookmarkBinding(view)
    }
}
