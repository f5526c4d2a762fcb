/*
 * Shows a list of wiki article widgets in a RecyclerView. Each row gets the article title, a line
 * that combines the relative update time with the sender name (the name is coloured), and two
 * click listeners: one for the sender line and one for the whole row. Callers fill the public
 * widgets list, and changes to it appear only after they notify the adapter.
 */
package app.widget.latestwiki

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.Navigator
import app.chat.attachments.spanWith
import app.repository.TranslationsRepository
import app.ui.binding.AdapterItemLatestWikiArticlesBinding
import app.util.formatRelativeTime
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget
import com.quaranix.zalando.engage.android.R

class LatestWikiArticlesAdapter(
    private val navigator: Navigator,
    private val translationsRepository: TranslationsRepository,
) : RecyclerView.Adapter<LatestWikiArticlesAdapter.ViewHolder>() {

    class ViewHolder(
        val binding: AdapterItemLatestWikiArticlesBinding,
        val navigator: Navigator,
        val translationRepository: TranslationsRepository,
    ) : RecyclerView.ViewHolder(binding.root)

    init {
        /**
         * Stable ids let RecyclerView match rows across data changes by id instead of position, so
         * getItemId must return the same value for the same article.
         */
        setHasStableIds(true)
    }

    /**
     * Every position passed to the overrides below indexes straight into this list, so its
     * contents must match what the adapter was last notified about.
     */
    val widgets = mutableListOf<WikiArticleWidget>()

    override fun getItemCount(): Int = widgets.size

    /**
     * The id comes from the hash of articleId, so two entries with equal articleIds get the same
     * id and break the stable-id rule.
     */
    override fun getItemId(position: Int): Long = widgets[position].articleId.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding = AdapterItemLatestWikiArticlesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, navigator, translationsRepository)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val widget: WikiArticleWidget = widgets[position]
        with(holder.binding) {
            latestWikiArticleTitle.text = widget.title

            // Null when the article has no update time; that null is still passed to the format
            // string below.
            val relativeTime = widget.updated?.let { updated ->
                formatRelativeTime(dateToConvert = updated,
                    resources = holder.binding.root.resources,
                )
            }

            // The format string receives relativeTime first and senderName second.
            val text = SpannableString(holder.binding.root.resources.getString(R.string.widget_latest_wiki_articles_date_target_format, relativeTime, widget.senderName))
            // Colouring is applied only when a sender name exists: spanWith is given the name and
            // sets a ForegroundColorSpan in action_color, with SPAN_EXCLUSIVE_EXCLUSIVE assigned
            // through count.
            widget.senderName?.let { senderName ->
                text.spanWith(senderName) {
                    value = ForegroundColorSpan(holder.binding.root.context.getColor(R.color.action_color))
                    this.count = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                }
            }
            titleLabel.text = text

            // Both listeners are replaced on every bind, so a recycled row acts on the widget it
            // now shows rather than the one it showed before.
            titleLabel.setOnClickListener(WikiArticleSenderClickListener(text, this, holder, widget))
            latestWikiArticleContainer.setOnClickListener(WikiArticleOpenListener(holder, widget))
        }
    }
}
