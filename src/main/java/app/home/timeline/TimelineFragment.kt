/*
 * Shows a paged timeline feed in a RecyclerView with swipe-to-refresh, an empty state and a
 * new-items counter badge. Taps on items, avatars, likes, links and pickers become view-model
 * calls or navigation through pageCache and contentViewModel. onViewCreated wires the list and the
 * gestures, and onActivityCreated observes the paged list, the loading flag, WebSocket events and
 * a shared refresh trigger, all bound to the fragment rather than its view. WebSocket creations
 * and shares raise newTimelineItemsCount and deletions lower it, while tapping the badge reloads
 * and resets it. When a feature flag is on, items at least 75% on screen for a second are stamped
 * into viewModel.lastUpdateTimes.
 */
package app.home.timeline

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseScreen
import app.chat.attachments.copyToClipboard
import app.chat.attachments.fadeIn
import app.chat.attachments.fadeOut
import app.chat.attachments.onAnimationFinished
import app.channel.contact.LinkMessageClickHandler
import app.messenger.util.canScrollUp
import app.messenger.util.listState
import app.messenger.util.resolveTimestamp
import app.messenger.util.toast
import app.db.migrations.NewsItem as NewsUIListItem
import app.db.migrations.TimelineUIListItem
import app.feed.model.NewsItem
import app.feed.model.Sender
import app.feed.model.TimelineItem
import app.home.news.FeedType
import app.home.news.FragmentInteractionListener
import app.moreoptions.MoreOption
import app.moreoptions.itemId
import app.paging.ContentState
import app.photo.details.PhotoGalleryClickHandler
import app.repository.RefreshTriggers
import app.ui.list.decoration.EdgeSpacingDecoration
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class TimelineFragment : BaseScreen(), OnTimelineItemClickListener, TimelineCreateItemClickHandler, OnMarkAsReadListener,
        LinkMessageClickHandler, PhotoGalleryClickHandler, OnLikeTimelineItemListener, TimelineFilePickerClickHandler,
        TimelineImagePickerClickHandler, FileItemActions, SenderClickListener, OnSubscriptionClickListener {

    /**
     * Position of the first row, which is re-bound when the new-items badge is tapped.
     */
    private val initialIndex = 0
    val viewModel: TimelineViewModel by viewModel()
    private val adapter: TimelineAdapter by inject()
    private val itemDecoration: EdgeSpacingDecoration by inject()

    /**
     * Set on the RecyclerView in onViewCreated, so onResume and trackVisibleItems read on-screen
     * positions from the same instance.
     */
    private val layoutManager: LinearLayoutManager by inject()
    /**
     * Its lastRefreshTime gates the auto-reload in onResume, and its personalTimelineRefresh
     * drives RefreshObserver kind 1.
     */
    private val sessionInfo: RefreshTriggers by inject()

    /**
     * Set in onAttach from the host, which must implement FragmentInteractionListener; used only
     * to open news items.
     */
    private var listener: FragmentInteractionListener? = null

    /**
     * Id-to-view map for findCachedView, created lazily and cleared in onDestroyView so a
     * recreated view is looked up afresh.
     */
    private var viewCache: HashMap<Int, View?>? = null


    /**
     * On a page or community timeline, tapping the sender whose timeline is already shown (matched
     * by id or by slug) only toasts alreadyOnRequestedViewError instead of reopening it. Elsewhere
     * the sender target is opened, and any exception switches to observeErrors.
     */
    override fun openProfile(sender: Sender) {
        try {
            when (viewModel.getFeedType()) {
                FeedType.PAGE_TIMELINE, FeedType.COMMUNITY_TIMELINE -> {
                    if(sender.id == viewModel.getFragmentRequestedSenderId() || sender.slug == viewModel.getFragmentRequestedSenderId()){
                        // The toast fires when alreadyOnRequestedViewError has or gets a value,
                        // since LiveData delivers its latest value to a new active observer.
                        viewModel.alreadyOnRequestedViewError.observe(this, Observer<String> { text ->
                            toast(text)
                        })
                        return
                    }
                    pageCache.openSenderTarget(sender)
                }
                else -> pageCache.openSenderTarget(sender)
            }
        } catch (e : Exception) {
            observeErrors()
        }
    }

    override fun onTimelineItemSelected(timelineItem: TimelineUIListItem) {
        // The subscription toggle runs in a coroutine launched on the view model, so this click
        // returns at once.
        viewModel.launch{
            viewModel.toggleSubscription(item = timelineItem)
        }
    }

    /**
     * Wires the list before data arrives: layout manager, spacing decoration and adapter, then the
     * badge and scroll tracking; onActivityCreated later feeds the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(R.id.timelineFragmentRecyclerView) as RecyclerView).let {
            it.layoutManager = layoutManager
            it.addItemDecoration(itemDecoration)
            it.adapter = adapter
            // Observed with viewLifecycleOwner, so the badge observer ends with the view rather
            // than with the fragment.
            viewModel.newTimelineItemsCount.observe(viewLifecycleOwner, Observer{
                val txtView = findCachedView(R.id.itemCountTextView)
                // The badge shows only on the personal timeline while at least one new item is
                // counted; e.g. a count of 2 fades it in and 0 fades it out.
                if(viewModel.isPersonalTimeline() && it > 0) {
                    (txtView as TextView).run {
                        fadeIn()
                    }
                } else {
                    (txtView as TextView).run {
                        fadeOut()
                    }
                }
                // The click listener is replaced on every count change. A tap hides the badge,
                // reloads, zeroes the count and re-binds the first row.
                txtView.setOnClickListener {
                    txtView.run {
                        fadeOut()
                    }
                    viewModel.run {
                        refreshTimeline()
                        newTimelineItemsCount.value = 0
                    }
                    adapter.notifyItemChanged(initialIndex)
                }
            })

            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Visibility tracking runs only once scrolling settles, not on every scroll
                    // frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        trackVisibleItems()
                    }
                }
            })
        }

        (findCachedView(R.id.timelineSwipeRefreshLayout) as SwipeRefreshLayout).let {
            val swipeRefreshLayout = it
            swipeRefreshLayout.setColorSchemeColors(swipeRefreshLayout.context.getColor(R.color.action_color))
            swipeRefreshLayout.setOnRefreshListener {
                // A pull reloads with loadNewTimelineItems = true, unlike the plain
                // refreshTimeline calls elsewhere; the spinner itself follows isLoading through
                // RefreshObserver kind 0.
                viewModel.refreshTimeline(loadNewTimelineItems = true)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.launch { viewModel.saveReachedTimelineItems() }
    }

    /**
     * On the personal timeline an automatic reload needs both more than 60_000 between
     * resolveTimestamp and lastRefreshTime and a first visible position below 2. For example,
     * position 5 keeps its place, while an empty list reports -1 and still reloads. Visible items
     * are tracked on every resume.
     */
    override fun onResume() {
        super.onResume()
        if(viewModel.isPersonalTimeline()) {
            if (resolveTimestamp() - sessionInfo.lastRefreshTime > 60_000) {
                if(layoutManager.findFirstVisibleItemPosition() < 2) {
                    viewModel.refreshTimeline()
                }
            }
        }
        trackVisibleItems()
    }

    override fun <T : MoreOption> deleteItem(moreOptionItem: T) {
        viewModel.launch{
            viewModel.deletePost(moreOptionItem.itemId())
        }
    }

    override fun <T : MoreOption> copyLink(moreOptionItem: T) {
        // The copied link is https with the view model's host, followed by /timeline/item/ and the
        // item id.
        requireContext().copyToClipboard("https://${viewModel.getHost()}/timeline/item/${moreOptionItem.itemId()}")
    }

    override fun onItemLiked(timelineItem: TimelineUIListItem) {
        viewModel.launch{
            viewModel.toggleLike(timelineItem)
        }
    }

    /**
     * A null last argument opens the composer with no picker; openImagePicker and openFilePicker
     * pass picker keys instead.
     */
    override fun openCreateItem() = pageCache.openCreateTimelineItem(this, viewModel.getFragmentRequestedSenderId(), viewModel.getTargetCollectionSourceId(), null)

    override fun onClickedTimelineCreateItem(click: TimelineCreateItemClickHandler.CreateItemClick) {
        when (click) {
            // The own avatar opens the user's profile; before the user is loaded it opens nothing.
            is TimelineCreateItemClickHandler.ProfileImage -> click.userId?.let { pageCache.openContactDetails(it) }
            is TimelineCreateItemClickHandler.ShareSection -> openCreateItem()
        }
    }

    /**
     * Reading the item and marking its share as read are two separate coroutines, so neither waits
     * for the other and their order is not fixed.
     */
    override fun onMarkAsRead(timelineItem: TimelineUIListItem) {
        viewModel.launch {
            viewModel.readTimelineItem(timelineItem)
        }
        viewModel.launch {
            viewModel.markShareAsRead(timelineItem)
        }
    }

    /**
     * Shows the likes dialog for the item's real target, identified by its target type and
     * realTargetId.
     */
    override fun onItemTargetOpened(timelineItem: TimelineUIListItem) {
        val timelineTargetType = timelineItem.timelineItem.targetType
        val resourceId = timelineItem.timelineItem.realTargetId
        pageCache.showLikesDialogFromFragment(this, timelineTargetType, resourceId)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views of the destroyed layout; findCachedView refills the map from the next
        // view.
        viewCache?.clear()
    }

    fun onItemClicked(timelineItem: TimelineUIListItem) {
        pageCache.openTimelineItem(timelineItem.timelineItem.itemId)
    }

    fun onItemDeleted(timelineItem: TimelineUIListItem) {
        pageCache.openTimelineItem(timelineItem.timelineItem.itemId)
    }

    /**
     * Links inside items navigate with the requested sender id and the feed type as context.
     */
    override fun openUrl(url: String) = contentViewModel.navigateFromUrl(url, viewModel.getFragmentRequestedSenderId(), viewModel.getFeedType())

    override fun openGallery(list: List<Attachment>){
        pageCache.openPhotoDetail(list.toMutableList())
    }

    /**
     * Routes a tapped item by type. Spaces and users open directly, while events and pages first
     * ask the view model for permission and continue in CanViewObserver. Communities open by
     * workspace id, wiki and news build their target from article params, and anything else opens
     * by item id. Any exception is logged and switches to permission-error toasts.
     */
    override fun onClickedTimelineItem(timelineItem: TimelineUIListItem) {
        try{
            when(timelineItem.timelineItem.itemType){
                TimelineItemType.PERSONAL_SPACE, TimelineItemType.PUBLIC_SPACE, TimelineItemType.PRIVATE_SPACE, TimelineItemType.USER ->
                    pageCache.openTimelineItem(timelineItem.timelineItem.itemId)
                TimelineItemType.EVENT -> {
                    // The observer is attached before the check is requested. Without a slug no
                    // check runs, and the observer stays attached until some later answer.
                    viewModel.eventPermission.observe(this, CanViewObserver(1, this@TimelineFragment, timelineItem))
                    timelineItem.timelineItem.data?.event?.slug?.let {
                        viewModel.checkTimelineItemPermission(slug = it, itemType = TimelineItemType.EVENT)
                    }
                }
                TimelineItemType.COMMUNITY -> {
                    // A missing workspace id opens community details with an empty string.
                    pageCache.openCommunityDetails(timelineItem.timelineItem.data?.workspace?.id ?: "")
                }
                TimelineItemType.PAGE -> {
                    // The permission check uses the article slug of the page target, whereas
                    // CanViewObserver kind 0 opens by page.slug.
                    viewModel.pagePermission.observe(this, CanViewObserver(0, this@TimelineFragment, timelineItem))
                    timelineItem.timelineItem.data?.page?.target?.params?.articleSlug?.let {
                        viewModel.checkTimelineItemPermission(slug = it, itemType = TimelineItemType.PAGE)
                    }
                }
                TimelineItemType.WIKI -> contentViewModel.navigateFromUrl(pageCache.buildWikiArticleUrl(timelineItem.timelineItem.data?.article?.articleTarget?.params))
                TimelineItemType.NEWS -> {
                    // Starts as an empty news item, so the listener is still called when article
                    // params are missing; a null articleId becomes an empty id.
                    var newsItem = NewsUIListItem(NewsItem.EMPTY)
                    timelineItem.timelineItem.data?.article?.articleTarget?.params?.let { params ->
                        newsItem = NewsUIListItem(
                                NewsItem(
                                        id = params.articleId ?: "",
                                        senderId = params.senderId,
                                        appId = params.appId,
                                        senderType = params.senderType
                                )
                        )
                    }
                    // The safe call skips opening the news item when no listener is set.
                    listener?.onNewsItemSelected(newsItem)
                }
                else -> pageCache.openTimelineItem(timelineItem.timelineItem.itemId)
            }
        } catch (e : Exception) {
            Timber.e(e, "Failed to open timeline item")
            observeErrors()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_timeline, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only a fresh creation loads the timeline here; a restore with saved state requests no
        // reload.
        if (savedInstanceState == null) {
            viewModel.refreshTimeline()
        }
        viewModel.timelinePagedList.observe(this, Observer{ pagedList ->
            if (pagedList != null) {
                when(viewModel.timelinePagedList.listState()){
                    // While empty or loading, the createTimelineItemPermission argument picks the
                    // layout: true keeps the list visible and hides the empty state, while false
                    // or missing shows the empty state.
                    ContentState.EMPTY, ContentState.LOADING -> {
                        getArguments()?.getBoolean("createTimelineItemPermission").let{
                            findCachedView(R.id.timelineEmptyState)!!.visibility = if(it == true) View.GONE else View.VISIBLE
                            (findCachedView(R.id.timelineFragmentRecyclerView) as RecyclerView).visibility = if(it == true) View.VISIBLE else View.GONE

                        }
                    }
                    ContentState.FILLED -> {
                        findCachedView(R.id.timelineEmptyState)!!.visibility = View.GONE
                        (findCachedView(R.id.timelineFragmentRecyclerView) as RecyclerView).visibility = View.VISIBLE
                    }
                    else -> {
                    }
                }
                (findCachedView(R.id.timelineFragmentRecyclerView) as RecyclerView).let{
                    // Captured before submitList changes the contents. The list scrolls to the top
                    // after animations when it was already at the top with items, or when
                    // hasNewItems is set. An empty adapter counts as scrollable up, so a first
                    // page alone does not trigger the scroll.
                    val canScrollUp = it.canScrollUp() || adapter.itemCount <= 0
                    adapter.asyncListDiffer.submitList(pagedList, null)
                    if(!canScrollUp || viewModel.hasNewItems.value == true) {
                        it.onAnimationFinished(ScrollToTopAction)
                    }
                }
                // Any non-null page clears the loading flag, which stops the spinner through
                // RefreshObserver kind 0, and consumes hasNewItems.
                viewModel.isLoading.value = false
                viewModel.hasNewItems.value = false
            }
        })

        viewModel.isLoading.observe(this, RefreshObserver(0, this))
        // Applies live WebSocket events: likes, reports, data updates and deletions go to the view
        // model in coroutines, while creations and shares raise the new-items count.
        viewModel.webSocketResponse.observe(this, Observer {
            when(it){
                is WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse -> {
                    it.content?.run {
                        viewModel.launch {
                            viewModel.updateLike(
                                    itemId = target.id,
                                    senderId = sender.id,
                                    created = created,
                                    count = count
                            )
                        }
                    }
                }
                is WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated -> {
                    it.content?.run {
                        // A null count is treated as 0, so the first event sets it to 1.
                        viewModel.newTimelineItemsCount.value = viewModel.newTimelineItemsCount.value?.plus(1) ?: 1
                        // Subscribes to updates for the new item through a TimelineItem holding
                        // only the new id and its subscription token.
                        viewModel.subscribeForTimelineUpdates(
                            uiListItem = TimelineItem().copy(
                                itemId = id,
                                subscriptionToken = token
                            ).asTimelineListItem()
                        )
                    }
                }
                is WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared -> {
                    viewModel.newTimelineItemsCount.value = viewModel.newTimelineItemsCount.value?.plus(1) ?: 1
                }
                is WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse -> {
                    it.content?.run {
                        viewModel.launch {
                            viewModel.updateReportedItem(this@run)
                        }
                    }
                }
                is WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse -> {
                    it.content?.run {
                        viewModel.launch {
                            viewModel.updateTimelineData(itemId = id, timelineData = data)
                        }
                    }

                }
                is WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse -> {
                    // The deletion is applied locally, and the count drops by one but never below
                    // 0; e.g. 1 becomes 0, and 0 stays 0.
                    it.content?.let{
                        viewModel.launch {
                            viewModel.deleteLocalPost(it)
                        }
                        viewModel.run{
                            val currentCount = newTimelineItemsCount.value ?: 0
                            if(currentCount > 0){
                                newTimelineItemsCount.value = newTimelineItemsCount.value?.minus(1)
                            }
                        }
                    }


                }
                else -> Timber.d("webSocketEvents: Unexpected WebSocket event")
            }
        })
        // RefreshObserver kind 1 reloads the personal timeline whenever this shared trigger turns
        // true.
        sessionInfo.personalTimelineRefresh.observe(this, RefreshObserver(1, this))
        return
    }

    /**
     * Opens the composer with the image picker key; openFilePicker does the same with the file
     * picker key.
     */
    override fun openImagePicker() = pageCache.openCreateTimelineItem(this, viewModel.getFragmentRequestedSenderId(), viewModel.getTargetCollectionSourceId(), "key_open_image_picker")

    override fun openFilePicker() = pageCache.openCreateTimelineItem(this, viewModel.getFragmentRequestedSenderId(), viewModel.getTargetCollectionSourceId(), "key_open_file_picker")

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 3 on the personal timeline is handled here. A successful result loads
        // new items and hides the badge, a non-OK result is ignored, and every other request goes
        // to the superclass.
        if(requestCode == 3 && viewModel.isPersonalTimeline()) {
            if(resultCode == Activity.RESULT_OK) {
                viewModel.loadNewTimelineItems()
                (findCachedView(R.id.itemCountTextView) as TextView).run {
                    visibility = View.GONE
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any context that is not a FragmentInteractionListener fails fast with a
        // RuntimeException.
        if (context is FragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Returns the cached view for an id, or looks it up in the current root view and caches it. It
     * returns null when the fragment has no view. A null lookup is stored but is searched again on
     * the next call, because a null entry counts as a miss.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun observeErrors() {
        // Removing first keeps a single toast observer on noPermissionSubtitle, however often
        // errors are observed.
        viewModel.noPermissionSubtitle.removeObservers(this)
        viewModel.noPermissionSubtitle.observe(this, Observer<String> { text ->
            toast(text)
        })
    }

    /**
     * Returns early when the feature flag is off. Otherwise it walks each position from the first
     * to the last visible one. For each TimelineItemViewHolder whose view is at least 75% shown,
     * it starts a one-second coroutine that stamps the bound item's id with the current time if
     * the view is still VISIBLE.
     */
    internal fun trackVisibleItems() {
        if(!viewModel.featureManager.isEnabled()){
            return
        }

        var firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        val rect = Rect()
        (findCachedView(R.id.timelineFragmentRecyclerView) as RecyclerView).getGlobalVisibleRect(rect)

        // With nothing visible both positions are -1, so one pass runs, finds no child and breaks.
        while (firstVisibleItem <= lastVisibleItem) {
            val child = layoutManager.findViewByPosition(firstVisibleItem)
            val visible = if (child != null) (findCachedView(R.id.timelineFragmentRecyclerView) as RecyclerView).findContainingViewHolder(child) else null
            val holder = if (child != null && visible is TimelineItemViewHolder)
                (findCachedView(R.id.timelineFragmentRecyclerView) as RecyclerView).findContainingViewHolder(child) as TimelineItemViewHolder else null

            if (child != null && visible != null && holder != null) {
                val visibility : Boolean
                val itemVisibleRect = Rect()
                visibility = child.getLocalVisibleRect(itemVisibleRect)
                // Share of the item's height on screen as a percentage; e.g. 300 of 400 pixels
                // gives 75.0, which just qualifies, and a rect reported as not visible counts as
                // 0.
                val itemvisibility = ((itemVisibleRect.height()).toDouble() / child.measuredHeight) * 100

                if ((if (visibility) itemvisibility else 0.0) >= 75) {
                    launch {
                        // After 1_000 ms the id is read from whatever item the holder is bound to
                        // at that moment.
                        delay(1_000)
                        if (child.visibility == View.VISIBLE && visible is TimelineItemViewHolder) {
                            // it has to still be there after some time
                            holder.boundItem?.run {
                                timelineItem.itemId?.let {
                                    viewModel.lastUpdateTimes[it] = System.currentTimeMillis()
                                }
                            }
                        }

                    }
                }
            }
            if (firstVisibleItem == lastVisibleItem) {
                break
            }
            firstVisibleItem++
        }
    }

    override fun onBackNavigationChanged() {
        // When back navigation changes, a non-empty list jumps to its first position; an empty one
        // is left alone.
        if (adapter.itemCount > 0) {
            (findCachedView(R.id.timelineFragmentRecyclerView) as RecyclerView).scrollToPosition(0)
        }
    }


}
