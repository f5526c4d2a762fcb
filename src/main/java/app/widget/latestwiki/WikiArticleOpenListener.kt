/*
 * Opens the tapped row's wiki article through the holder's navigator, passing the article id plus
 * the app and sender ids from the article target's params; if the target, its params or either id
 * is null, the tap does nothing.
 */
package app.widget.latestwiki

import android.view.View
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget

class WikiArticleOpenListener(
    private val holder: LatestWikiArticlesAdapter.ViewHolder,
    private val widget: WikiArticleWidget,
) : View.OnClickListener {

    override fun onClick(view: View) {
        widget.articleTarget?.params?.let { params ->
            val appId: String = params.appId ?: return
            val senderId: String = params.senderId ?: return
            holder.navigator.openWikiArticle(widget.articleId, appId, senderId)
        }
    }
}
