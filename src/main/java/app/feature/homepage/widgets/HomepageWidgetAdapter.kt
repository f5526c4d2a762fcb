/*
 * Turns a list of WidgetItem into homepage widget rows in a RecyclerView, choosing one holder
 * class per widget type. replaceItems copies a new list into the adapter's own items and rebinds
 * everything. getItemViewType passes the item's key ordinal to onCreateViewHolder, which maps it
 * back to a WidgetType and builds the matching holder with the collaborators it needs. Binding and
 * window attachment are passed on to each holder through the WidgetViewHolder base. Stable ids
 * derived from item ids let RecyclerView keep holders matched to items across full reloads.
 */
package app.feature.homepage.widgets

import android.view.LayoutInflater
import androidx.lifecycle.ViewTreeLifecycleOwner
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.Navigator
import app.base.UrlNavigator
import app.channel.contact.LinkMessageClickHandler
import app.contact.ContactLauncher
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import app.feature.homepage.widgets.WidgetViewHolder
import app.feed.model.WidgetType
import app.homepage.teaser.TeaserWidgetViewHolder
import app.repository.TranslationsRepository
import app.ui.binding.AdapterItemHomepageWidgetCalloutBinding
import app.ui.binding.AdapterItemWidgetLatestWikisBinding
import app.ui.binding.AdapterItemWidgetMediaBinding
import app.ui.binding.AdapterItemWidgetUserProfileBinding
import app.ui.binding.AdapterItemWidgetWikiArticleBinding
import app.ui.binding.BlogArticleBinding
import app.ui.binding.BookmarkBinding
import app.ui.binding.DownloadsWidgetBinding
import app.ui.binding.HomepageWidgetButtonBinding
import app.ui.binding.HomepageWidgetDividerBinding
import app.ui.binding.LatestBlogWidgetBinding
import app.ui.binding.LatestFilesWidgetBinding
import app.ui.binding.RecommendedBlogArticleWidgetBinding
import app.ui.binding.SingleFileBinding
import app.ui.binding.WidgetRteBinding
import app.webbridge.BaseWebFragment
import app.widget.holder.BlogArticleWidgetHolder
import app.widget.holder.BlogWidgetHolder
import app.widget.holder.BookmarkWidgetHolder
import app.widget.holder.ButtonWidgetHolder
import app.widget.holder.CalloutWidgetHolder
import app.widget.holder.DividerWidgetHolder
import app.widget.holder.DownloadsWidgetHolder
import app.widget.holder.HeadlineWidgetHolder
import app.widget.holder.ImageWidgetHolder
import app.widget.holder.LatestFilesWidgetHolder
import app.widget.holder.MediaWidgetHolder
import app.widget.holder.RecommendedArticlesWidgetHolder
import app.widget.holder.RichTextWidgetHolder
import app.widget.holder.SingleFileViewHolder
import app.widget.holder.TextWidgetHolder
import app.widget.holder.UserProfileViewHolder
import app.widget.holder.VideoWidgetHolder
import app.widget.holder.WikiArticleViewHolder
import app.widget.holder.WikiWidgetHolder
import app.widget.model.WidgetItem
import com.quaranix.zalando.engage.android.R
import io.noties.markwon.Markwon
import kotlin.coroutines.CoroutineContext

/**
 * The constructor dependencies are only handed on to holders, and each holder type gets the subset
 * it takes. For example, fragment reaches only the RTE holder and spacingItemDecoration only the
 * MEDIA holder, while isPreview goes to the holders that accept a preview flag.
 */
class HomepageWidgetAdapter(
        private val imageLoader: ContactImageLoader,
        private val urlNavigator: UrlNavigator,
        private val navigator: Navigator,
        private val sharedPrefsStorage: SessionPreferences,
        private val markwon: Markwon,
        private val mainDispatcher: CoroutineContext,
        private val translationRepository: TranslationsRepository,
        private val isPreview: Boolean,
        private val intentHandler: ContactLauncher,
        private val linkMessageClickedHandler: LinkMessageClickHandler,
        private val spacingItemDecoration: RecyclerView.ItemDecoration,
        private val fragment: BaseWebFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the adapter's own copy of the current widgets, and only replaceItems changes it, so
     * a caller can reuse or mutate the list it passed without changing what is shown.
     */
    private val items = mutableListOf<WidgetItem>()

    init {
        // This must be set before the adapter is attached to a RecyclerView, because RecyclerView
        // rejects the change once observers are registered. It makes getItemId's values the keys
        // RecyclerView uses to reuse holders after notifyDataSetChanged.
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long {
        // The stable id is the hash of the item id widened to Long, so it only tells items apart
        // when their ids hash differently; two items whose ids share a hashCode get the same
        // stable id.
        return items[position].id.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the key's enum ordinal, and onCreateViewHolder indexes
        // WidgetType.values() with it, so the key's ordinal must line up with WidgetType's
        // declaration order. For example, ordinal 3 selects whichever WidgetType is declared
        // fourth.
        return items[position].key.ordinal
    }

    /**
     * Every holder built by onCreateViewHolder must extend WidgetViewHolder, or this cast throws
     * ClassCastException at bind time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as WidgetViewHolder).bind(items[position])
    }

    /**
     * Maps the view type back to a WidgetType and builds its holder. A type with no branch below
     * falls through to else and throws IllegalStateException, so adding a WidgetType value needs a
     * branch here before items of that type can be shown. Each inflation passes attachToRoot false
     * because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (WidgetType.values()[viewType]) {
        WidgetType.TEASER -> {
            val layoutInflater = LayoutInflater.from(parent.context)
            val rootView = layoutInflater.inflate(R.layout.adapter_item_homepage_widget_teaser, parent, false)
            TeaserWidgetViewHolder(rootView, imageLoader, urlNavigator, sharedPrefsStorage, mainDispatcher, isPreview)
        }
        WidgetType.BLOG -> {
            BlogWidgetHolder(
                    LatestBlogWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    navigator,
                    imageLoader,
                    isPreview
            )
        }
        // Bindings given setLifecycleOwner receive the LifecycleOwner that
        // ViewTreeLifecycleOwner.get finds on the parent's view tree, so data-bound observation in
        // the row follows the lifecycle of whatever owns the RecyclerView. When no owner is set on
        // that tree, get returns null and null is what the binding receives.
        WidgetType.BLOG_ARTICLE -> BlogArticleWidgetHolder(
                BlogArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                        .apply { setLifecycleOwner(ViewTreeLifecycleOwner.get(parent)) },
                navigator,
                translationRepository,
                imageLoader
        )
        WidgetType.NEWS_WIKI -> {
            WikiArticleViewHolder(
                    AdapterItemWidgetWikiArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply { setLifecycleOwner(ViewTreeLifecycleOwner.get(parent)) }, navigator, translationRepository)
        }
        WidgetType.LATEST_WIKIS -> {
            WikiWidgetHolder(
                    AdapterItemWidgetLatestWikisBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply { setLifecycleOwner(ViewTreeLifecycleOwner.get(parent)) }, navigator, translationRepository)
        }
        WidgetType.TEXT -> {
            val layoutInflater = LayoutInflater.from(parent.context)
            val rootView = layoutInflater.inflate(R.layout.adapter_item_homepage_widget_text, parent, false)
            TextWidgetHolder(rootView, markwon, urlNavigator)
        }
        WidgetType.HEADLINE -> {
            val layoutInflater = LayoutInflater.from(parent.context)
            val rootView = layoutInflater.inflate(R.layout.adapter_item_homepage_widget_headline, parent, false)
            HeadlineWidgetHolder(rootView)
        }
        WidgetType.BOOKMARKS -> {
            BookmarkWidgetHolder(
                    BookmarkBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply { setLifecycleOwner(ViewTreeLifecycleOwner.get(parent)) },
                    urlNavigator,
                    sharedPrefsStorage,
                    translationRepository)
        }
        WidgetType.IMAGE -> {
            val layoutInflater = LayoutInflater.from(parent.context)
            val rootView = layoutInflater.inflate(R.layout.adapter_item_homepage_widget_image, parent, false)
            ImageWidgetHolder(rootView, imageLoader, urlNavigator, navigator, isPreview)
        }
        WidgetType.VIDEO -> {
            val layoutInflater = LayoutInflater.from(parent.context)
            val rootView = layoutInflater.inflate(R.layout.adapter_item_homepage_widget_video, parent, false)
            VideoWidgetHolder(rootView, navigator, imageLoader, mainDispatcher, isPreview)
        }
        WidgetType.DIVIDER -> {
            val binding = HomepageWidgetDividerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            DividerWidgetHolder(binding, isPreview)
        }
        WidgetType.CALLOUT -> {
            val binding = AdapterItemHomepageWidgetCalloutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CalloutWidgetHolder(binding, markwon, urlNavigator, isPreview)
        }
        WidgetType.LATEST_FILES -> LatestFilesWidgetHolder(
                LatestFilesWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply { setLifecycleOwner(ViewTreeLifecycleOwner.get(parent)) },
                navigator,
                translationRepository,
                imageLoader
        )
        // The domain is read from sharedPrefsStorage once, when the holder is created, so a
        // recycled button holder keeps that value even if the stored domain changes later.
        WidgetType.BUTTON -> ButtonWidgetHolder(
                HomepageWidgetButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                urlNavigator,
                sharedPrefsStorage.getDomain(),
                isPreview
        )
        WidgetType.USER_PROFILE -> UserProfileViewHolder(
                AdapterItemWidgetUserProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply { setLifecycleOwner(ViewTreeLifecycleOwner.get(parent)) },
                urlNavigator,
                navigator,
                intentHandler,
                imageLoader,
                translationRepository)
        WidgetType.DOWNLOADS -> DownloadsWidgetHolder(
                DownloadsWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply { setLifecycleOwner(ViewTreeLifecycleOwner.get(parent)) },
                navigator,
                translationRepository)
        WidgetType.SINGLE_FILE -> SingleFileViewHolder(
                SingleFileBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply { setLifecycleOwner(ViewTreeLifecycleOwner.get(parent)) },
                urlNavigator,
                navigator,
                intentHandler,
                imageLoader,
                translationRepository
        )
        // Every MEDIA holder created receives the same spacingItemDecoration instance passed into
        // the adapter.
        WidgetType.MEDIA -> MediaWidgetHolder(
                AdapterItemWidgetMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply { setLifecycleOwner(ViewTreeLifecycleOwner.get(parent)) },
                markwon,
                urlNavigator,
                imageLoader,
                linkMessageClickedHandler,
                spacingItemDecoration,
                navigator,
                translationRepository
        )
        WidgetType.RTE -> RichTextWidgetHolder(
                WidgetRteBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply { setLifecycleOwner(ViewTreeLifecycleOwner.get(parent)) },
                urlNavigator,
                navigator,
                intentHandler,
                imageLoader,
                translationRepository,
                fragment,
                sharedPrefsStorage
        )
        WidgetType.LATEST_BLOG_ARTICLES_FOR_AUTHOR -> {
            RecommendedArticlesWidgetHolder(
                    RecommendedBlogArticleWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply { setLifecycleOwner(ViewTreeLifecycleOwner.get(parent)) },
                    navigator,
                    imageLoader,
                    translationRepository,
                    isPreview
            )
        }
        else -> throw IllegalStateException()
    }

    /**
     * RecyclerView calls this each time a row's view attaches to the window. That can happen again
     * without a new bind when a cached row scrolls back in, so onAttached may run several times
     * per bind.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as WidgetViewHolder).onAttached()
    }

    /**
     * The lock is on this adapter instance, so two replaceItems calls cannot interleave their
     * clear and add. The notifyDataSetChanged call still has to run on the main thread, as
     * RecyclerView requires for adapter changes.
     */
    @Synchronized
    fun replaceItems(list: List<WidgetItem>) {
        items.clear()
        items += list
        // This is a full refresh with no item diffing, so every visible row is rebound. With
        // stable ids, RecyclerView can give rows back to holders whose ids still match, and an
        // empty list leaves the adapter with no rows.
        notifyDataSetChanged()
    }
}
