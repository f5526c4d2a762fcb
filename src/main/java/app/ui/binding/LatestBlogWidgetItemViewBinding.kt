/*
 * Wraps an inflated blog item root together with the binding of the news content it includes.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.quaranix.zalando.engage.android.R

/**
 * Views of latest_blog_widget_item_view, one article of the latest blog widget: a container
 * around the included adapter_item_news_content.
 */
class LatestBlogWidgetItemViewBinding private constructor(
    val blogArticleContainerLayout: FrameLayout,
    val newsContentBinding: AdapterItemNewsContentBinding
) : ViewBinding {

    override fun getRoot(): View = blogArticleContainerLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LatestBlogWidgetItemViewBinding {
            val root = inflater.inflate(R.layout.latest_blog_widget_item_view, parent, false)
            // With a null parent nothing is attached, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The view must be a FrameLayout or the cast throws, and the included layout is bound from
         * the child whose id is newsContentBinding.
         */
        @JvmStatic
        fun bind(view: View): LatestBlogWidgetItemViewBinding = LatestBlogWidgetItemViewBinding(
            view as FrameLayout,
            AdapterItemNewsContentBinding.bind(view.findViewById(R.id.newsContentBinding))
        )
    }
}
