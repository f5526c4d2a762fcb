/*
 * Shows the paged notification list with date headers and pull-to-refresh, and opens the
 * destination a notification points to. onActivityCreated registers the LiveData observers that
 * drive visibility, the refresh spinner, the loading dialog and navigation. onViewCreated wires
 * the RecyclerView to the injected layout manager, decoration and adapter. All notifications are
 * marked seen from several places: the read-all menu item, back navigation, and scrolling with the
 * first row fully visible. onResume refreshes only when data is stale and the list sits near the
 * top.
 */
package app.home.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseScreen
import app.chat.attachments.fadeOut
import app.chat.attachments.onAnimationFinished
import app.messenger.util.canScrollUp
import app.gartavex.messenger.util.currentTimeMillis
import app.messenger.util.listState
import app.messenger.util.toast
import app.feed.model.NotificationEntity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.notifications.NotificationsAdapter
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.network.exceptions.ModuleNotSupportedException
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.android.synthetic.main.fragment_home_notifications.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsFragment : BaseScreen(), NotificationClickHandler {
    private val viewModel: NotificationsViewModel by viewModel()
    private val adapter: NotificationsAdapter by inject()
    private val layoutManager: LinearLayoutManager by inject()
    private val itemDecoration: DateHeaderDecoration by inject()

    private companion object {
        // The index of the top row. It is used both as the scroll-to-top target and in the "first
        // row fully visible" check.
        private const val DEFAULT_INDEX = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)

        viewModel.pagedNotifications.observe(this, Observer {
            // Branches on the enum ordinal rather than a named constant, so reordering that enum
            // silently changes this mapping. Any ordinal other than 0, 1 or 2 leaves visibility
            // untouched.
            when (listState(viewModel.pagedNotifications).ordinal) {
                0 -> {
                    emptyStateView.visibility = View.GONE
                    notificationsFragmentRecyclerView.visibility = View.GONE
                }
                1 -> {
                    emptyStateView.visibility = View.VISIBLE
                    notificationsFragmentRecyclerView.visibility = View.GONE
                }
                2 -> {
                    emptyStateView.visibility = View.GONE
                    notificationsFragmentRecyclerView.visibility = View.VISIBLE
                }
            }

            // The list is submitted after visibility is set, on every emission.
            adapter.submitList(it)

            // Jumps to the top only if the list is already at the top and not empty. The jump is
            // deferred until item animations finish, so it runs after the diff has been applied.
            if (!notificationsFragmentRecyclerView.canScrollUp() &&
                    adapter.itemCount > DEFAULT_INDEX) {
                notificationsFragmentRecyclerView.onAnimationFinished {
                    scrollToPosition(
                            DEFAULT_INDEX
                    )
                }
            }
        })

        viewModel.refreshing.observe(this, Observer {
            notificationsSwipeRefreshLayout.isRefreshing = it
        })

        viewModel.isLoading.observe(this, Observer {
            if (it) loadingDialog.show() else loadingDialog.dismiss()
        })

        // Routes a tapped notification by its target name. A null notification or target does
        // nothing, and unknown names fall into the empty else branch.
        viewModel.notifications.observe(this, Observer { notification ->
            notification?.let {
                try {
                    it.target?.let { content ->
                        when (content.name) {
                            "user" -> {
                                content.params?.let { user ->
                                    try {

                                        // Builds a contact URL from the user id. Any failure
                                        // subscribes to errorText, which is then shown as a toast.
                                        contentViewModel.navigateFromUrl("contact://@${user.id}")
                                    } catch (e: Exception) {
                                        observeErrors()
                                    }
                                }
                            }

                            "timeline-item" -> {
                                content.params?.let { item ->
                                    contentViewModel.navigateFromUrl(pageCache.buildTimelineItemUrl(item))
                                }
                            }

                            "file" -> {
                                content.params?.let { file ->
                                    contentViewModel.navigateFromUrl(pageCache.buildFileUrl(file))
                                }
                            }

                            "workspace-requested" -> {
                                // This branch uses the notification's author instead of target
                                // params and opens the result outside the app through
                                // openInBrowser.
                                pageCache.openInBrowser(
                                        pageCache.buildWorkspaceMembersRequestUrl(it.author)
                                )
                            }

                            "workspace" -> {
                                // Only CantAccessCommunitiesException is handled here. Other
                                // exceptions reach the outer catch.
                                content.params?.let { params ->
                                    try {
                                        pageCache.openCommunityDetails(params.id)
                                    } catch (e: CantAccessCommunitiesException) {
                                        observeErrors()
                                    }
                                }
                            }

                            "workspace-list" -> {
                                // Opens the communities list, but only when params is non-null.
                                content.params?.let { item ->
                                    pageCache.openCommunitiesList(true)
                                }
                            }

                            "wiki-article" -> {
                                // Params are passed to the URL builder as they are, even if null.
                                contentViewModel.navigateFromUrl(
                                    pageCache.buildWikiListUrl(content.params)
                                )
                            }
                            "blog-article" -> {
                                contentViewModel.navigateFromUrl(
                                    pageCache.buildBlogUrl(content.params)
                                )
                            }
                            else -> {}
                        }
                    }
                } catch (e: Exception) {
                    // A ModuleNotSupportedException shows errorText. Any other exception from the
                    // routing shows noPermissionText instead.
                    if (e is ModuleNotSupportedException) {
                        observeErrors()
                    } else {
                        viewModel.noPermissionText.observe(viewLifecycleOwner, Observer<String> { text ->
                            toast(text)
                        })
                    }
                }
            }
        })

        // Shows a fixed read-all message; the emitted value is ignored.
        viewModel.toastEvent.observe(this, Observer {
            Toast.makeText(
                activity,
                R.string.notifications_read_all_message, Toast.LENGTH_SHORT
            ).show()
        })
    }

    /**
     * Updates the host toolbar only when the activity is a HomeActivity: it sets the observed
     * title, shows the avatar and expands the app bar. It also makes the app bar lift based on
     * this list's scroll position and fades out the floating button over 200 ms.
     */
    override fun hideAppBarAdditionalContent() {
        super.hideAppBarAdditionalContent()
        viewModel.titleText.observe(viewLifecycleOwner, Observer { str ->
            activity?.let { activity ->
                if (activity is HomeActivity) {
                    activity.findViewById<TextView>(R.id.home_fragment_toolbar_title)?.text = str
                    activity.findViewById<View>(R.id.home_fragment_toolbar_avatar)?.visibility = View.VISIBLE

                    activity.findViewById<AppBarLayout>(R.id.home_activity_app_bar_layout)
                        ?.let { appBar ->
                            appBar.setExpanded(true, true)
                            appBar.liftOnScrollTargetViewId = R.id.notificationsFragmentRecyclerView
                        }

                    activity.findViewById<FloatingActionButton>(R.id.floatActionButton)
                        ?.fadeOut(duration = 200)
                }

            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_notification_fragment, menu)
    }

    /**
     * Does nothing on an empty list. Otherwise it marks everything seen and returns the list to
     * the top.
     */
    override fun onBackNavigationChanged() {
        if (adapter.itemCount > 0) {
            viewModel.markAllNotificationsSeen()
            notificationsFragmentRecyclerView.scrollToPosition(0)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home_notifications, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Subscribes to errorText and shows each emitted value as a toast.
     */
    fun observeErrors() {
        viewModel.errorText.observe(viewLifecycleOwner, Observer<String> { text ->
            toast(text)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        notificationsFragmentRecyclerView.apply {
            // The layout manager is assigned before the adapter, and the date decoration is added
            // in between.
            layoutManager = this@NotificationsFragment.layoutManager
            addItemDecoration(itemDecoration)
            adapter = this@NotificationsFragment.adapter
        }

        notificationsSwipeRefreshLayout.apply {
            setColorSchemeColors(context.getColor(R.color.action_color))
            // A pull gesture asks the view model to refresh. The spinner itself is driven by the
            // refreshing observer above.
            setOnRefreshListener {
                viewModel.refreshNotifications()
            }
        }

        notificationsFragmentRecyclerView.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Runs on every scroll-state change, including settling and idle. Whenever the top
                // row is completely visible, all notifications are marked seen.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == DEFAULT_INDEX) {
                    viewModel.markAllNotificationsSeen()
                }
            }
        })
    }

    /**
     * Returning true consumes the read-all item. Every other item returns false and goes to other
     * handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
            when (item.itemId) {
                R.id.menuNotificationFragmentReadAll -> {
                    viewModel.markAllNotificationsSeen()
                    true
                }
                else -> {
                    false
                }
            }

    override fun onResume() {
        super.onResume()
        // refresh only if the last refresh is older than a minute and the list is near the top
        if (currentTimeMillis() - viewModel.invalidationTracker.lastFetchedTime > 60000L &&
                layoutManager.findLastCompletelyVisibleItemPosition() < 2) {
            viewModel.refreshNotifications()
        }
    }

    /**
     * A callback from the click handler. It marks just this one notification as read, leaving the
     * others unchanged.
     */
    override fun onNotificationReceived(notification: NotificationEntity) {
        viewModel.markSingleNotificationAsRead(notification)
    }

}
