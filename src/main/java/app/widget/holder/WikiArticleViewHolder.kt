/*
 * Binds a wiki-article widget. A model of another type returns at once and leaves the views as
 * they were. A null article shows the not-found text and hides the article layout. A present
 * article fills in the modified date and title, and sets tap handlers that navigate only when
 * every nested target parameter they need is non-null.
 */
package app.widget.holder

import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.base.Navigator
import app.feature.homepage.widgets.WidgetViewHolder
import app.feed.model.Sender
import app.repository.TranslationsRepository
import app.ui.binding.AdapterItemWidgetWikiArticleBinding
import app.util.formatDateOrTime
import app.widget.model.WidgetItem
import app.widget.model.WidgetUiModel
import com.quaranix.zalando.engage.android.R

class WikiArticleViewHolder(
    private val binding: AdapterItemWidgetWikiArticleBinding,
    private val navigator: Navigator,
    private val translationRepository: TranslationsRepository,
) : WidgetViewHolder(binding.root) {
    override fun bind(widget: WidgetItem) {
        // The safe cast returns early for any other model type, leaving the content from the
        // previous bind in place.
        val wikiArticleUiModel = widget.model as? WidgetUiModel.WikiArticleWidgetUiModel ?: return
        val wikiArticle = wikiArticleUiModel.wikiArticleWidgetData
        // Both visibilities are set on every bind, in opposite directions, so exactly one of the
        // article layout and the empty text is visible.
        binding.wikiArticleItemLayout.isGone = wikiArticle == null
        binding.noWikiText.isVisible = wikiArticle == null
        // The not-found title is set on every bind, whether or not an article is present.
        binding.title = translationRepository.getString(R.string.widget_wiki_article_not_found)

        if (wikiArticle != null) {
            // A null modified value shows an empty string instead of a date.
            binding.wikiArticlePublishedDate.text = wikiArticle.modified?.formatDateOrTime().orEmpty()
            binding.wikiArticleTeaserText.text = wikiArticle.title
            binding.wikiArticleItemLayout.setOnClickListener {
                // Opening the article needs the article target, its params, an app id and a sender
                // id. If any of them is null, the tap does nothing.
                wikiArticle.articleTarget?.params?.let { params ->
                    params.appId?.let { appId ->
                        params.senderId?.let { senderId ->
                            navigator.openWikiArticle(wikiArticle.articleId, appId, senderId)
                        }
                    }
                }
            }

            binding.senderName.apply {
                text = wikiArticle.senderName

                setOnClickListener {
                    // The sender is built from Sender.EMPTY, with the id taken from the params'
                    // articleId, the slug from articleSlug and the type name from the target's
                    // name. A missing target, params, id or slug makes the tap do nothing.
                    wikiArticle.senderTarget?.let { senderTarget ->
                        senderTarget.params?.let { params ->
                            params.articleId?.let { articleId ->
                                params.articleSlug?.let { articleSlug ->
                                    navigator.openSenderTarget(
                                        Sender.EMPTY.copy(
                                            id = articleId,
                                            slug = articleSlug,
                                            typeName = senderTarget.name
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
