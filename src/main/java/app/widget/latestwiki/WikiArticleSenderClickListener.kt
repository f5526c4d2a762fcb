/*
 * Handles taps on a row's sender line by opening the sender target through the holder's navigator.
 * It copies Sender.EMPTY, taking id from params.articleId, slug from params.articleSlug and
 * typeName from the sender target's name. If the target, its params or either value is null, the
 * tap does nothing.
 */
package app.widget.latestwiki

import android.text.SpannableString
import android.view.View
import app.feed.model.Sender
import app.ui.binding.AdapterItemLatestWikiArticlesBinding
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget

class WikiArticleSenderClickListener(
    text: SpannableString,
    binding: AdapterItemLatestWikiArticlesBinding,
    private val holder: LatestWikiArticlesAdapter.ViewHolder,
    private val widget: WikiArticleWidget,
) : View.OnClickListener {

    override fun onClick(view: View) {
        widget.senderTarget?.params?.let { params ->
            val articleId: String = params.articleId ?: return
            val articleSlug: String = params.articleSlug ?: return
            holder.navigator.openSenderTarget(Sender.EMPTY.copy(
                id = articleId,
                slug = articleSlug,
                typeName = widget.senderTarget?.name))
        }
    }
}
