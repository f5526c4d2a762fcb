/*
 * Shows the home timeline: when timelinePermissions.showCreateItem is set, a create-item row sits
 * at position 0 and the paged timeline items follow it. Page data comes from this adapter's own
 * AsyncPagedListDiffer, whose change notifications pass through a callback that shifts every
 * position by one while the create row is shown. getItemCount, getItem, getItemId and
 * getItemViewType apply the same offset, and each of them reads the flag at call time.
 * getItemViewType turns each item into a TimelineItemType value, and onCreateViewHolder uses that
 * value to pick the layout, the holder class and the row click handling.
 */
package com.quaranix.messenger.android.feature.home.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.AsyncPagedListDiffer
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.channel.contact.LinkMessageClickHandler
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import app.db.migrations.TimelineUIListItem
import app.feed.model.Contact
import app.home.timeline.TimelineCreateItemViewHolder
import app.home.timeline.EventItemViewHolder
import app.home.timeline.FileItemActions
import app.home.timeline.NewsItemHolder
import app.home.timeline.OnLikeTimelineItemListener
import app.home.timeline.OnMarkAsReadListener
import app.home.timeline.OnSubscriptionClickListener
import app.home.timeline.OnTimelineItemClickListener
import app.home.timeline.PageItemHolder
import app.home.timeline.SharedBlogViewHolder
import app.home.timeline.SharedPostViewHolder
import app.home.timeline.TimelineBlogClickListener
import app.home.timeline.TimelineCreateItemClickHandler
import app.home.timeline.TimelineFilePickerClickHandler
import app.home.timeline.TimelineImagePickerClickHandler
import app.home.timeline.TimelinePermissions
import app.home.timeline.TimelinePostViewHolder
import app.home.timeline.SenderClickListener
import app.paging.BindableViewHolder
import app.paging.ListItem
import app.paging.ItemDiffCallback
import app.photo.details.PhotoGalleryClickHandler
import app.repository.TranslationsRepository
import app.timeline.details.PreviewAdapter
import app.ui.binding.AdapterItemTimelineBinding
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager
import com.quaranix.messenger.android.util.BasePagedListAdapter
import com.quaranix.zalando.engage.android.R
import io.noties.markwon.Markwon
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimelineAdapter(
    lifecycleOwner: LifecycleOwner,
    private val imageLoader: ContactImageLoader,
    private val user: LiveData<Contact?>,
    private val sharedPrefsStorage: SessionPreferences,
    val onClickTimelineItem: OnTimelineItemClickListener,
    private val onClickTimelineCreateItem: TimelineCreateItemClickHandler,
    private val onClickMarkAsReadHeader: OnMarkAsReadListener,
    private val linkMessageClickedHandler: LinkMessageClickHandler,
    private val onClickPhotoGallery: PhotoGalleryClickHandler,
    private val onLikeTimelineItem: OnLikeTimelineItemListener,
    private val onClickOpenFilePicker: TimelineFilePickerClickHandler,
    private val onClickOpenImagePicker: TimelineImagePickerClickHandler,
    private val onClickTimelineItemAuthor: SenderClickListener,
    private val onClickSubscription: OnSubscriptionClickListener,
    private val spacingItemDecoration: RecyclerView.ItemDecoration,
    private val timelinePermissions: TimelinePermissions,
    private val moreOptionsCallback: FileItemActions,
    private val translationsRepository: TranslationsRepository,
) : BasePagedListAdapter<TimelineUIListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK, lifecycleOwner), KoinComponent {

    /**
     * Resolved lazily from Koin the first time a holder is created, then passed to every holder as
     * its Markwon instance.
     */
    private val koinInstance: Markwon by inject()

    /**
     * Turns list updates into notifyItem calls on this adapter; it only sees positions after
     * listUpdateCallback has shifted them.
     */
    private val timelineAdapterHelper = AdapterListUpdateCallback(this)

    // Shifts list positions past the create item row while it is shown
    private val listUpdateCallback = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = timelineAdapterHelper.onInserted(adjustPosition(position), count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = timelineAdapterHelper.onMoved(adjustPosition(fromPosition), adjustPosition(toPosition))
        override fun onRemoved(position: Int, count: Int) = timelineAdapterHelper.onRemoved(adjustPosition(position), count)
        override fun onChanged(position: Int, count: Int, payload: Any?) = timelineAdapterHelper.onChanged(adjustPosition(position), count, payload)

        // Example: with the create row shown, an insert the differ reports at index 0 reaches the
        // adapter at position 1. Counts are passed through unchanged.
        private fun adjustPosition(position: Int) = position + if (timelinePermissions.showCreateItem) 1 else 0

    }

    /**
     * Diffs are computed off the main thread, and the resulting updates come back through
     * listUpdateCallback. The differ also backs getItem and getItemCount.
     */
    val asyncListDiffer = AsyncPagedListDiffer<TimelineUIListItem>(
        listUpdateCallback,
        AsyncDifferConfig.Builder(TimelineAdapter.DIFF_CALLBACK).build()
    )

    override fun getItemCount(): Int {
        // Example: 20 loaded items with the create row shown gives 21 rows.
        return asyncListDiffer.itemCount + if (timelinePermissions.showCreateItem) 1 else 0
    }

    /**
     * Maps an adapter position to a differ index, so with the create row shown, position 3 reads
     * index 2. Position 0 would map to index -1, which is why the methods below check for the
     * create row before calling this. The differ's getItem also returns null for placeholders and
     * triggers loading around the requested index.
     */
    override fun getItem(position: Int) = asyncListDiffer.getItem((position - if (timelinePermissions.showCreateItem) 1 else 0))

    override fun getItemId(position: Int): Long {
        return when {
            // The create row gets -1, which keeps it apart from the 0 used for placeholders and
            // items without an id.
            position == 0 && timelinePermissions.showCreateItem -> -1L
            else -> getItem(position)?.timelineItem?.itemId?.hashCode()?.toLong() ?: 0L
        }
    }

    /**
     * Returns the value of a TimelineItemType, and onCreateViewHolder compares against that value.
     * Example: an item whose type value is 1 and has no relevantShareResponse gives POST, and with
     * a share response it gives SHARED_POST. For any other type value the inner when yields null,
     * so the item's own itemType is used. A placeholder, or an item with no itemType, falls back
     * to POST.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 && timelinePermissions.showCreateItem -> TimelineItemType.CREATE_ITEM
            else -> getItem(position)
                ?.timelineItem?.let { timelineItem ->
                    // A type value of 1 resolves to a post or a shared post
                    when (timelineItem.itemType?.value) {
                        1 -> when (timelineItem.relevantShareResponse) {
                            null -> TimelineItemType.POST
                            else -> TimelineItemType.SHARED_POST
                        }

                        else -> null
                    }
                } ?: getItem(position)?.timelineItem?.itemType ?: TimelineItemType.POST
        }.value
    }

    /**
     * The create row binds null and never calls getItem, which would otherwise read differ index
     * -1.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindableViewHolder = holder as BindableViewHolder<*, ListItem?>
        when (bindableViewHolder) {
            is TimelineCreateItemViewHolder -> bindableViewHolder.bind(null)
            else -> bindableViewHolder.bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each branch inflates its own layout and builds the holder for one view type; any value
        // not listed falls through to a post holder.
        val viewHolder = when (viewType) {
            TimelineItemType.CREATE_ITEM.value -> {
                TimelineCreateItemViewHolder(
                    view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_timeline_create_item, parent, false),
                    imageLoader = imageLoader,
                    user = user,
                    onClickFilePicker = onClickOpenFilePicker,
                    onClickImagePicker = onClickOpenImagePicker
                ).apply {
                    // A tap on the create row opens the share section. It does not go through
                    // onClickTimelineItem.
                    addLockedClickListenerOnResume {
                        // A tap on the row ("Write a post") opens the composer.
                        val onClickShareSection = TimelineCreateItemClickHandler.ShareSection()
                        onClickTimelineCreateItem.onClickedTimelineCreateItem(onClickShareSection)
                    }
                }
            }

            TimelineItemType.POST.value -> {

                val binding = AdapterItemTimelineBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // The binding observes LiveData only while it has a lifecycle owner; this one
                // comes from the parent view tree and can be null.
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()

                val viewRoot = binding.root

                // The nested list for documents and link previews gets its own layout manager and
                // a new PreviewAdapter for each holder.
                val recyclerTimelineItemOpenGraphPreviews: RecyclerView =
                    viewRoot.findViewById(R.id.timelineItemDocumentsAndLinkPreviews)

                val recyclerTimelineItemOpenGraphPreviewLayoutManager = NonScrollingLinearLayoutManager(
                    binding.root.context
                )
                recyclerTimelineItemOpenGraphPreviews.apply {
                    layoutManager = recyclerTimelineItemOpenGraphPreviewLayoutManager
                    // The same spacingItemDecoration instance is added to the inner list of every
                    // post and shared-post holder.
                    addItemDecoration(spacingItemDecoration)
                    adapter = PreviewAdapter(imageLoader, linkMessageClickedHandler)
                }

                TimelinePostViewHolder(
                    binding,
                    imageLoader,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickPhotoGallery,
                    onClickTimelineItemAuthor,
                    koinInstance,
                    onLikeTimelineItem,
                    onClickSubscription,
                    moreOptionsCallback,
                    timelinePermissions,
                    translationsRepository
                ).apply {
                    addLockedClickListenerOnResume {
                        // If nothing is bound yet, or the bound item is a placeholder, the click
                        // does nothing.
                        val timelineItem = boundItem ?: return@addLockedClickListenerOnResume
                        onClickTimelineItem.onClickedTimelineItem(timelineItem)
                    }
                }

            }

            // A shared post uses its own layout and sets up the same nested preview list as a
            // plain post.
            TimelineItemType.SHARED_POST.value -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_timeline_share_post, parent, false)

                val recyclerTimelineItemOpenGraphPreviews: RecyclerView =
                    view.findViewById(R.id.timelineItemDocumentsAndLinkPreviews)
                val recyclerTimelineItemOpenGraphPreviewAdapter = PreviewAdapter(
                    imageLoader,
                    linkMessageClickedHandler
                )

                val recyclerTimelineItemOpenGraphPreviewLayoutManager =
                    NonScrollingLinearLayoutManager(view.context)
                recyclerTimelineItemOpenGraphPreviews.apply {
                    layoutManager = recyclerTimelineItemOpenGraphPreviewLayoutManager
                    addItemDecoration(spacingItemDecoration)
                    adapter = recyclerTimelineItemOpenGraphPreviewAdapter
                }
                SharedPostViewHolder(
                    view,
                    imageLoader,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickPhotoGallery,
                    onClickTimelineItemAuthor,
                    onClickSubscription,
                    koinInstance,
                    onLikeTimelineItem,
                    moreOptionsCallback,
                    timelinePermissions
                ).apply {
                    // A tap on a shared-post row opens the create-item share section, just as the
                    // create row does, instead of reporting the timeline item.
                    addLockedClickListenerOnResume {
                        val onClickTimelineCreateShareClick = TimelineCreateItemClickHandler.ShareSection()
                        onClickTimelineCreateItem.onClickedTimelineCreateItem(onClickTimelineCreateShareClick)
                    }
                }
            }

            TimelineItemType.WIKI.value -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_timeline_shared_wiki, parent, false)

                // Wiki items use NewsItemHolder, which also receives onClickTimelineItem in
                // addition to the row-level listener added below.
                NewsItemHolder(
                    view,
                    imageLoader,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickTimelineItemAuthor,
                    onClickTimelineItem,
                    onClickSubscription,
                    koinInstance,
                    onLikeTimelineItem,
                    moreOptionsCallback,
                    timelinePermissions
                ).apply {
                    addLockedClickListenerOnResume {
                        val timelineItem = boundItem ?: return@addLockedClickListenerOnResume
                        onClickTimelineItem.onClickedTimelineItem(timelineItem)
                    }
                }
            }

            TimelineItemType.EVENT.value -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_timeline_shared_event, parent, false)

                // This branch adds no row-level locked listener; the event holder gets
                // onClickTimelineItem only as a constructor argument.
                EventItemViewHolder(
                    view,
                    imageLoader,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    koinInstance,
                    onLikeTimelineItem,
                    onClickTimelineItem,
                    onClickTimelineItemAuthor,
                    onClickSubscription,
                    moreOptionsCallback,
                    timelinePermissions
                )
            }

            // Pages and communities share one layout and one holder class.
            TimelineItemType.PAGE.value,
            TimelineItemType.COMMUNITY.value -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_shared_page_community, parent, false)

                PageItemHolder(
                    view,
                    imageLoader,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickTimelineItemAuthor,
                    koinInstance,
                    onLikeTimelineItem,
                    onClickTimelineItem,
                    onClickSubscription,
                    moreOptionsCallback,
                    timelinePermissions
                ).apply {
                    addLockedClickListenerOnResume {
                        val timelineItem = boundItem ?: return@addLockedClickListenerOnResume
                        onClickTimelineItem.onClickedTimelineItem(timelineItem)
                    }
                }
            }

            TimelineItemType.BLOG.value -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_timeline_share_blog, parent, false)

                SharedBlogViewHolder(
                    view,
                    imageLoader,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickTimelineItemAuthor,
                    onClickSubscription,
                    koinInstance,
                    onLikeTimelineItem,
                    moreOptionsCallback,
                    timelinePermissions
                ).also {
                    // Blog rows use a plain click listener built from the holder, this adapter and
                    // the row view, instead of the locked listener.
                    view.setOnClickListener(TimelineBlogClickListener(it, this, view))
                }

            }

            else -> {
                // Fallback for unlisted view types: a post holder inflated from the post binding,
                // with the usual row click.
                val binding = AdapterItemTimelineBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                TimelinePostViewHolder(
                    binding,
                    imageLoader,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickPhotoGallery,
                    onClickTimelineItemAuthor,
                    koinInstance,
                    onLikeTimelineItem,
                    onClickSubscription,
                    moreOptionsCallback,
                    timelinePermissions,
                    translationsRepository
                ).apply {
                    // The fallback holder gets the same row click as a plain post; an empty holder
                    // ignores the tap.
                    addLockedClickListenerOnResume {
                        val timelineItem = boundItem ?: return@addLockedClickListenerOnResume
                        onClickTimelineItem.onClickedTimelineItem(timelineItem)
                    }
                }
            }

        }
        return viewHolder
    }

    /**
     * Clicks on the row run [block]; further clicks are dropped until this adapter's lifecycle
     * owner resumes again.
     */
    private fun BindableViewHolder<*, *>.addLockedClickListenerOnResume(block: () -> Unit) =
        addLockedClickListener(block)

    private companion object {
        // Used both by the base adapter and by asyncListDiffer's config, so both compare items
        // with ItemDiffCallback's own logic.
        private val DIFF_CALLBACK = object : ItemDiffCallback<TimelineUIListItem>() {}
    }
}
