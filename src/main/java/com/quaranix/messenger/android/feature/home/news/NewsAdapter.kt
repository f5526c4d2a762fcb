/*
 * Shows a paged list of news entries, with one NewsItemViewHolder per row inflated from the news
 * item layout. Binding casts each holder to BindableViewHolder and hands it the item at that
 * position, which is null for a placeholder. Each holder gets two click listeners when it is
 * created: a tap on the row sends the item's news to the navigator's onNewsClicked, and a tap on
 * the sender area sends its author to onProfileClicked. Both listeners look up the item by the
 * holder's current adapter position at click time, so a recycled holder always reports the row it
 * shows now.
 */
package com.quaranix.messenger.android.feature.home.news

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachments.setOnSingleClickListener
import app.contact.image.ContactImageLoader
import app.db.migrations.NewsItem
import app.db.migrations.SessionPreferences
import app.home.news.NewsItemViewHolder
import app.home.news.NewsNavigator
import app.paging.BindableViewHolder
import app.paging.ItemDiffCallback
import com.quaranix.messenger.android.util.BasePagedListAdapter
import com.quaranix.zalando.engage.android.R
import kotlinx.android.synthetic.main.adapter_item_news.view.newsSenderLayout

class NewsAdapter(
    lifecycleOwner: LifecycleOwner,
    private val newsItemClickedHandler: NewsNavigator,
    private val imageLoader: ContactImageLoader,
    private val sharedPrefsStorage: SessionPreferences
) : BasePagedListAdapter<NewsItem, RecyclerView.ViewHolder>(DIFF_CALLBACK, lifecycleOwner) {

    init {
        // With stable ids off, RecyclerView does not use getItemId to match views to items across
        // data changes.
        setHasStableIds(false)
    }

    /**
     * The id is the news id's hashCode widened to Long. A placeholder or a missing id gives 0, so
     * such rows share one id.
     */
    override fun getItemId(position: Int) = getItem(position)?.news?.id?.hashCode()?.toLong() ?: 0L

    /**
     * The cast holds for the holders created below; getItem returns null for a placeholder, which
     * bind accepts through its nullable item type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as BindableViewHolder<*, NewsItem?>).bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        NewsItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_news, parent, false),
            imageLoader,
            sharedPrefsStorage.getUserId()
        ).apply {
            view.setOnClickListener {
                // adapterPosition is NO_POSITION while the holder is detached or its item is being
                // removed; the click is then ignored.
                val position = adapterPosition.takeIf { position -> position != RecyclerView.NO_POSITION }
                val news = position?.let { getItem(position)?.news }
                if (news != null) {
                    newsItemClickedHandler.onNewsClicked(news)
                }
            }
            view.newsSenderLayout.setOnSingleClickListener {
                val position = adapterPosition.takeIf { position -> position != RecyclerView.NO_POSITION }
                // The author is resolved the same way as the news item, and a null author or
                // position drops the tap.
                val newsAuthor = position?.let { getItem(position)?.newsAuthor }
                if (newsAuthor != null) {
                    newsItemClickedHandler.onProfileClicked(newsAuthor)
                }
            }
        }

    private companion object {
        /**
         * An empty subclass, so item comparison uses ItemDiffCallback's own implementation.
         */
        private val DIFF_CALLBACK = object : ItemDiffCallback<NewsItem>() {}
    }
}
