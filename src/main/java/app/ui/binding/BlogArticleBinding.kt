/*
 * Binds the blog article widget and looks up all of its views by id. It has one text variable,
 * title, which is kept by LiveTextBinding under index 0. Index 0 is the position of noBlogText in
 * the array passed to the superclass. The getter and setter only forward that index. inflate
 * inflates the layout unattached, adds the view to a non-null parent when asked, and builds the
 * binding through bind.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.quaranix.zalando.engage.android.R

/**
 * Views of adapter_item_widget_blog_article, the blog article widget. The title variable is the
 * text shown in noBlogText when the article is missing.
 */
class BlogArticleBinding private constructor(root: View) :
    LiveTextBinding(root, arrayOf(root.findViewById(R.id.noBlogText))) {
    val blogArticleItemLayout: View = root.findViewById(R.id.blogArticleItemLayout)
    val noBlogText: TextView = root.findViewById(R.id.noBlogText)
    val senderName: TextView = root.findViewById(R.id.senderName)
    val appName: TextView = root.findViewById(R.id.appName)
    val blogArticlePublishedDate: TextView = root.findViewById(R.id.blogArticlePublishedDate)
    val teaserImage: ImageView = root.findViewById(R.id.teaserImage)
    val blogArticleTitle: TextView = root.findViewById(R.id.blogArticleTitle)
    val blogArticleTeaserText: TextView = root.findViewById(R.id.blogArticleTeaserText)
    val dateTargetText: TextView = root.findViewById(R.id.dateTargetText)
    val readMore: TextView = root.findViewById(R.id.readMore)

    /**
     * Index 0 matches the first, and only, view in the superclass array, noBlogText.
     */
    fun getTitle(): LiveData<String>? = getText(0)

    fun setTitle(title: LiveData<String>?) = setText(0, title)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BlogArticleBinding {
            // Inflates without attaching so that bind always gets the inflated view; a null parent
            // leaves it detached even when attachToParent is true.
            val root = inflater.inflate(R.layout.adapter_item_widget_blog_article, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): BlogArticleBinding = BlogArticleBinding(view)
    }
}
