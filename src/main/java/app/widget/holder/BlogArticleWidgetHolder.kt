/*
 * Binds the homepage widget that shows one blog article. bind first checks that the widget's model
 * is a BlogArticleWidgetUiModel, then switches between the article layout and the no-article text.
 * When an article is present, it fills in the sender, date, teaser image, title and teaser text.
 * The click listeners built inside bind capture that article and send the user through Navigator,
 * either to a sender screen or to the external news item view.
 */
package app.widget.holder

import app.feature.homepage.widgets.WidgetViewHolder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import androidx.core.view.isVisible
import app.base.Navigator
import app.chat.attachments.spanWith
import app.contact.image.ContactImageLoader
import app.feed.model.NewsItem
import app.feed.model.Sender
import app.repository.TranslationsRepository
import app.ui.binding.BlogArticleBinding
import app.util.formatDateOrTime
import app.widget.model.WidgetItem
import app.widget.model.WidgetUiModel
import com.quaranix.zalando.engage.android.R

class BlogArticleWidgetHolder(
    private val binding: BlogArticleBinding,
    private val navigator: Navigator,
    private val translationRepository: TranslationsRepository,
    private val imageLoader: ContactImageLoader
) : WidgetViewHolder(binding.root) {

    override fun bind(widget: WidgetItem) {
        val model = widget.model
        // Any other model type skips everything below, so the views stay as a previous bind left
        // them.
        if (model is WidgetUiModel.BlogArticleWidgetUiModel) {
            val article = model.blogArticleWidgetData
            // The two visibility flags are exact opposites, so only one of the article layout and
            // the empty text shows at a time.
            binding.blogArticleItemLayout.isVisible = article != null
            binding.noBlogText.isVisible = article == null
            binding.setTitle(translationRepository.translate(R.string.widget_wiki_article_not_found))

            if (article != null) {
                binding.senderName.run {
                    text = article.senderName
                    // The tap opens a sender only when the target has params with both articleId
                    // and articleSlug; if either is null, nothing happens. The Sender is copied
                    // from Sender.EMPTY, so every field other than id, slug and displayName keeps
                    // EMPTY's value. displayName comes from the target's own name.
                    setOnClickListener {
                        with(article.senderTarget) {
                            params?.let { targetParams ->
                                targetParams.articleId?.let { id ->
                                    targetParams.articleSlug?.let { slug ->
                                        navigator.openSender(
                                            Sender.EMPTY.copy(
                                                id = id,
                                                slug = slug,
                                                displayName = name
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // A null modified time writes an empty string, so a recycled view does not keep an
                // old date.
                binding.blogArticlePublishedDate.text =
                    article.modified?.let { millis -> formatDateOrTime(millis) } ?: ""
                val imageView: ImageView = binding.teaserImage
                // The image is loaded only when both the wide file id and its sender id are set.
                // Otherwise the view is hidden, so a recycled holder shows no stale picture.
                if (article.teaserImageWideFileId != null && article.teaserImageWideSenderId != null) {
                    imageView.isVisible = true
                    imageLoader.loadImage(
                        article.getTeaserImageUrl()
                    ).into(imageView)
                } else {
                    imageView.isVisible = false
                }
                binding.blogArticleTitle.text = article.title
                binding.blogArticleTeaserText.text = article.teaserText.orEmpty()
                val readMoreString =
                    binding.root.resources.getString(R.string.timeline_read_more)

                // The format string receives the read more label and an empty string as its two
                // arguments, so the second slot comes out blank.
                val targetTitle = SpannableString(
                    binding.root.resources.getString(
                        R.string.widget_latest_wiki_articles_date_target_format,
                        readMoreString,
                        ""
                    )
                )

                // Colors the "read more" part of the target text
                targetTitle.spanWith(
                    binding.root.resources.getString(R.string.timeline_read_more)
                ) {
                    value = ForegroundColorSpan(
                        binding.root.context.getColor(R.color.action_color)
                    )
                    count = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                }
                binding.dateTargetText.text = targetTitle
                // This tap and the read more tap below build the same NewsItem. It uses the
                // article id, the app target's articleId and the sender target's articleId, so
                // both taps open the same item.
                binding.dateTargetText.setOnClickListener {
                    navigator.openNewsItemExternal(
                        NewsItem(
                            id = article.articleId,
                            appId = article.appTarget.params?.articleId,
                            senderId = article.senderTarget.params?.articleId
                        )
                    )
                }
                binding.readMore.setOnClickListener {
                    navigator.openNewsItemExternal(
                        NewsItem(
                            id = article.articleId,
                            appId = article.appTarget.params?.articleId,
                            senderId = article.senderTarget.params?.articleId
                        )
                    )
                }
                binding.appName.run {
                    text = article.appDisplayname
                    // Tapping the app name runs the same senderTarget-based navigation as the
                    // sender name above, with the same null checks on articleId and articleSlug.
                    setOnClickListener {
                        with(article.senderTarget) {
                            params?.let { targetParams ->
                                targetParams.articleId?.let { id ->
                                    targetParams.articleSlug?.let { slug ->
                                        navigator.openSender(
                                            Sender.EMPTY.copy(
                                                id = id,
                                                slug = slug,
                                                displayName = name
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
}
