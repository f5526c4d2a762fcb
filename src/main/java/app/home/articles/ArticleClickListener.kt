/*
 * Handles a tap on a latest-blog row. It builds a NewsItem from the article id and the app
 * target's optional article and sender ids, then hands it to the holder's navigator.
 */
package app.home.articles

import android.view.View
import app.feed.model.LatestBlogArticle
import app.feed.model.NewsItem
import app.home.articles.LatestBlogAdapter.LatestBlogViewHolder

internal class ArticleClickListener(private val holder: LatestBlogViewHolder, private val item: LatestBlogArticle) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.navigator.openNewsItemExternal(
                NewsItem(
                        item.articleId,
                        item.appTarget.params?.articleId,
                        item.appTarget.params?.senderId))
    }
}
