/*
 * Shows one timeline item in detail, wiring a social bar, a comments fragment inside a bottom
 * sheet, and navigation to linked communities, pages, events and senders. TimelineDetailsViewModel
 * does the loading and state. The activity observes its live data and pushes values into the
 * SocialComponents view and the CommentsFragment. Link clicks register a one-shot CanViewObserver
 * on a permission live data before asking the view model for that permission, so the answer
 * decides between navigating and showing an error toast. Views are looked up through
 * findCachedView, which keeps each non-null lookup in a map.
 */
package com.quaranix.messenger.android.feature.home.timeline.details

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.ui.BaseActivity
import app.db.migrations.TimelineUIListItem
import app.feed.model.Sender
import app.feed.model.TimelineItem
import app.channel.contact.LinkMessageClickHandler
import app.home.timeline.SenderClickListener
import app.home.timeline.OnMarkAsReadListener
import app.timeline.details.OnClickDetailsTimelineItem
import app.timeline.details.FinishObserver
import app.timeline.details.TimelineDetailsViewModel
import app.timeline.details.TimelineSheetCallback
import app.timeline.details.TimelineStateObserver
import app.messenger.client.core.feature.home.timeline.details.ViewState
import app.contact.image.ContactImageLoader
import app.messenger.util.showToastText
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.views.SocialComponents
import com.quaranix.messenger.android.views.setCommentCount
import com.quaranix.zalando.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import io.noties.markwon.Markwon

class TimelineDetailsActivity : BaseActivity(), LinkMessageClickHandler, OnMarkAsReadListener, OnClickDetailsTimelineItem, SenderClickListener {

    /**
     * Resolved lazily from Koin under the "TimelineItemId" qualifier. It is the id that onCreate
     * loads and that the social bar's listeners report back.
     */
    private val timelineItemId: String by inject(named("TimelineItemId"))

    /**
     * The property's generated getter would clash on the JVM with the explicit getViewModel()
     * below, so the getter is renamed to keep both declarations.
     */
    @get:JvmName("viewModelLazy")
    val viewModel: TimelineDetailsViewModel by viewModel()

    private val imageLoader: ContactImageLoader by inject()

    private val router: Markwon by inject()


    lateinit var uiFactory: TimelineItem.TimelineItemWithAttachment


    override fun openUrl(url: String) {
        // Any failure while navigating from the URL goes to the view model's error handler, so a
        // bad link does not crash the screen.
        try {
            useCases.navigateFromUrl(url)
        } catch (e: Exception) {
            viewModel.viewModelErrorHandler.handleError(e)
        }
    }

    // kind: 0 = community, 1 = page, 2 = event; observes once, then detaches from the live data
    class CanViewObserver<T>(
        private val kind: Int,
        private val owner: TimelineDetailsActivity,
        private val item: TimelineItem
    ) : Observer<Any?> {
        /**
         * The cast assumes the permission live data emits a non-null Boolean. Removing all of this
         * activity's observers from the matching live data makes each registration handle exactly
         * one value.
         */
        override fun onChanged(it: Any?) {
            when (kind) {
                0 -> {
                    if (it as Boolean) {
                        owner.cacheStore.openCommunityDetails(item.data?.workspace?.id
                                ?: "")
                    } else owner.showError()
                    owner.getViewModel().workspacePermission.removeObservers(owner)
                }
                1 -> {
                    if (it as Boolean) {
                        item.data?.page?.target?.params?.articleSlug?.let { slug ->
                            owner.cacheStore.openEvtaRiaDetail(slug)
                        }
                    } else owner.showError()
                    owner.getViewModel().pagePermission.removeObservers(owner)
                }
                2 -> {
                    if (it as Boolean) {
                        owner.useCases.navigateFromUrl(owner.cacheStore.buildEventUrl(item.data?.event?.slug ?: ""))
                    } else owner.showError()
                    owner.getViewModel().eventPermission.removeObservers(owner)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).setOnCountChanged {
            viewModel.updateCommentCount(it)
        }
    }

    override fun onBackPressed() {
        val sheet = BottomSheetBehavior.from(findCachedView(R.id.fragmentContainer) as FrameLayout)
        // an expanded full-height sheet is collapsed first instead of leaving the screen
        if (sheet.state == 3) {
            if ((findCachedView(R.id.fragmentContainer) as FrameLayout).layoutParams.height == -1) {
                sheet.state = 4
            } else {
                (supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).sendMessage()
                super.onBackPressed()
            }
        } else {
            (supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).sendMessage()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timeline_details)

        setSupportActionBar(findCachedView(R.id.toolbar) as Toolbar)
        (findCachedView(R.id.detail_screen_toolbar_back) as ImageButton).setOnClickListener { onBackPressed() }

        // Every LiveData observer is bound to this activity's lifecycle, so updates stop when it
        // is destroyed.
        viewModel.isLoadingLikes.observe(this, Observer {
            (findCachedView(R.id.socialComponents2) as? SocialComponents)?.setLikeLoading(it)
        })
        viewModel.likeCount.observe(this, Observer {
            (findCachedView(R.id.socialComponents2) as SocialComponents).setLikeCount(it)
            // Each emitted like count also marks the loaded item, and its share, as read once
            // timelineUIItem is available.
            viewModel.timelineUIItem?.let { onMarkAsRead(it) }
        })
        viewModel.notificationsEnabled.observe(this, Observer<Boolean> {
            (findCachedView(R.id.socialComponents2) as? SocialComponents)?.setToggleSubscribed(it)
        })
        viewModel.commentCount.observe(this, Observer {
            (findCachedView(R.id.socialComponents2) as? SocialComponents)?.setCommentCount(it)
        })
        // Tapping the social bar opens the comments sheet only when the feature manager reports
        // the feature enabled.
        if (viewModel.featureManager.isEnabled()) {
            (findCachedView(R.id.socialComponents2) as SocialComponents).setOnClickListener {
                (supportFragmentManager.findFragmentById(R.id.commentsFragment) as? CommentsFragment)?.showBottomSheet()
                viewModel.pushOpenedTimelineItem(timelineItemId)
            }
        }
        (findCachedView(R.id.socialComponents2) as SocialComponents).let {
            // The like toggle uses the view model's current UI item, then asks the comments
            // fragment to refresh its own like count.
            it.setOnLikeClickListener { _ ->
                viewModel.toggleLikeTimelineItem(viewModel.fetchTimelineUiItem())
                (supportFragmentManager.findFragmentById(R.id.commentsFragment) as? CommentsFragment)?.updaterLikeCount()
            }
            it.setOnLikeCountListener { _ ->
                viewModel.pushOpenedTimelineItem(timelineItemId)
                (supportFragmentManager.findFragmentById(R.id.commentsFragment) as? CommentsFragment)?.showLikesList()
                // The long press is consumed, so no click follows it.
                true
            }
            it.setOnToggleSubscriptionClickListener {
                viewModel.toggleNotificationSubscription(viewModel.fetchTimelineUiItem())
            }
        }
        // The sheet callback receives this activity, so sheet state changes can act on the screen.
        BottomSheetBehavior.from(findCachedView(R.id.fragmentContainer) as FrameLayout).addBottomSheetCallback(
            TimelineSheetCallback(
                this
            )
        )

        // The id is stored in the view model before the details request. onResume reads it back
        // from there.
        viewModel.timelineItemId.value = timelineItemId
        viewModel.getTimelineDetails(timelineItemId)

        // Observers are attached after the load is started, but LiveData still delivers the latest
        // value once the activity is started.
        viewModel.mentions.observe(this, TimelineStateObserver(this))

        viewModel.webSocketResponse.observe(this, Observer {
            // The reset to null below is dispatched to this observer too, and ends here.
            if (it == null) return@Observer
            (supportFragmentManager.findFragmentById(R.id.commentsFragment) as? CommentsFragment)?.updateCommentsCount()
            (supportFragmentManager.findFragmentById(R.id.commentsFragment) as? CommentsFragment)?.updateLikeTimelineItem()
            // Clearing the value means a later observer does not receive, and process again, a
            // response that was already handled.
            viewModel.webSocketResponse.value = null
        })

        viewModel.state.observe(this, Observer {
            // The view model can close the screen by emitting FINISH.
            if (it == ViewState.FINISH) {
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The item is saved for local tracking on each resume, but only when the feature is
        // available and an id has been set.
        if (viewModel.featureManager.isAvailable()) {
            viewModel.timelineItemId.value?.let { id ->
                viewModel.saveTrackedTimelineItemLocal(id)
            }
        }
    }


    /**
     * Both read markers use the wrapped TimelineItem, not the UI list wrapper.
     */
    override fun onMarkAsRead(timelineItem: TimelineUIListItem) {
        viewModel.markAsRead(timelineItem.timelineItem)
        viewModel.markShareAsRead(timelineItem.timelineItem)
    }

    override fun onClickDetailsTimelineItem(timelineItem: TimelineItem) {
        try {
            when (timelineItem.itemType) {
                TimelineItemType.WORKSPACE -> {
                    // The observer is registered before the permission request, so the answer is
                    // caught. If the slug is null, no request is made and the observer stays
                    // attached until some value arrives.
                    viewModel.workspacePermission.observe(
                        this,
                        CanViewObserver<Any?>(0, this, timelineItem)
                    )
                    // A workspace item is checked under the COMMUNITY permission type, but its
                    // result arrives on workspacePermission.
                    timelineItem.data?.workspace?.target?.params?.articleSlug?.let {
                        viewModel.loadTimelineItemPermission(
                            it,
                            TimelineItemType.COMMUNITY
                        )
                    }
                }
                TimelineItemType.PAGE -> {
                    viewModel.pagePermission.observe(
                        this,
                        CanViewObserver<Any?>(1, this, timelineItem)
                    )
                    timelineItem.data?.page?.target?.params?.articleSlug?.let {
                        viewModel.loadTimelineItemPermission(
                            it,
                            TimelineItemType.PAGE
                        )
                    }
                }
                TimelineItemType.EVENT -> {
                    viewModel.eventPermission.observe(
                        this,
                        CanViewObserver<Any?>(2, this, timelineItem)
                    )
                    timelineItem.data?.event?.slug?.let { viewModel.loadTimelineItemPermission(it, TimelineItemType.EVENT) }
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown while setting up the check are reported through the same toast
            // path as a denied permission.
            showError()
        }
    }

    override fun openProfile(sender: Sender) {
        try {
            // Any exception while opening the sender's target is shown as the no-permission toast
            // instead of propagating.
            cacheStore.openSenderTarget(sender)
        } catch (e: Exception) {
            showError()
        }
    }

    fun showError() {
        // Dropping earlier observers first keeps at most one toast observer from this activity. A
        // value the live data already holds is toasted as soon as the new observer becomes active.
        viewModel.noPermissionSubtitle.removeObservers(this)
        viewModel.noPermissionSubtitle.observe(this, Observer {
            showToastText(it)
        })
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }

    /**
     * Created on the first findCachedView call rather than at construction.
     */
    private lateinit var viewCache: HashMap<Int, View?>

    fun findCachedView(@IdRes i: Int): View? {
        if (!this::viewCache.isInitialized) viewCache = HashMap()
        // A missing view is stored as null, and the null check then treats it as uncached. So an
        // id not yet in the layout, for example, is looked up again on every call until
        // findViewById returns a view.
        var v = viewCache[i]
        if (v == null) {
            v = findViewById(i)
            viewCache[i] = v
        }

        return v
    }

    /**
     * Gives the nested CanViewObserver access to the view model through the owner it holds.
     */
    fun getViewModel(): TimelineDetailsViewModel = viewModel
}
