/*
 * Shows the channel list on the home screen and keeps the list, the empty view and the loading
 * title in step with the view model's LiveData. onCreate subscribes to the view model.
 * onViewCreated wires the RecyclerView, the pull-to-refresh and data binding. The options menu
 * drives the search query, and the search flag it keeps decides what an empty result shows.
 * hideAppBarAdditionalContent and resetCoroutineScope add and remove the sync-indicator observer
 * as a pair. Subclasses supply the adapter.
 */
package app.home.channellist

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.chat.attachments.DividerItemDecoration
import app.chat.attachments.fadeIn
import app.contact.image.ContactImageLoader
import app.base.BaseScreen
import app.base.FeatureFlags
import app.feature.home.HomeTabsHost
import app.sync.ModelSyncer
import app.paging.LoadingStateController as StateController
import app.paging.ContentState
import app.ui.binding.HomeChannelsBinding
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.hoc081098.viewbindingdelegate.viewBinding
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/** Fragment used to display the channels to the user. */
abstract class ChannelListFragment : BaseScreen(R.layout.fragment_home_channels) {
    val binding: HomeChannelsBinding by viewBinding(HomeChannelsBinding::bind)
    private val layoutManager: SmootherScrollingLinearLayoutManager by inject(named("ChannelLayoutManager"))
    private val channelDivider: DividerItemDecoration by inject(named("ChannelDivider"))

    val channelViewModel by viewModel<ChannelListViewModel>()
    val channelsLoader by inject<ModelSyncer>()
    private val repository by inject<ContactImageLoader>()
    private val channelService by inject<FeatureFlags>()
    private var hostListener: HomeTabsHost? = null

    private var searchMenuItem: MenuItem? = null
    var actionMode: ActionMode? = null
    /**
     * Delegate built from three callbacks, in the order StateController takes them. The second
     * callback shows the loading layout instead of the empty view while a search is active, so an
     * empty search result never shows the empty view. The third shows the list and stops the
     * refresh spinner.
     */
    internal var stateController: ContentState by
        StateController(
            ::showLoadingState,
            {
                if (searchActive) {
                    showLoadingState()
                } else {
                    binding.emptyChannelsView.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                    binding.emptyTitle.visibility = View.GONE
                }
            },
            {
                binding.emptyChannelsView.visibility = View.GONE
                binding.emptyTitle.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                binding.channelSwipeRefreshLayout.isRefreshing = false
            }
        )

    /**
     * Set from the submitted query and cleared on search collapse; read by the state delegate
     * above.
     */
    private var searchActive = false
    /**
     * Last sync state passed to the host, so that repeated values are not passed again.
     */
    private var filledVisible = false
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the activity doesn't implement HomeTabsHost, and the host callbacks are
        // then skipped.
        if (context is HomeTabsHost) {
            hostListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val isRestored = savedInstanceState != null
        // The channel list is observed only once this emits true; isRestored tells that observer
        // whether the fragment came back from saved state.
        channelViewModel.pinnedChannels.observe(this) { useMessaging: Boolean? ->
            if (useMessaging == true) {
                channelViewModel.channelsResult.observe(this, ChannelListObserver(this, isRestored))
            }
        }
        channelViewModel.loadingState.observe(this) { isRefresh: Boolean ->
            binding.channelSwipeRefreshLayout.isRefreshing = isRefresh
        }
        channelViewModel.profile.observe(this) { profile ->
            if (profile != null) {
                profile.firstName?.let {
                    channelViewModel.getTranslation(R.string.shared_welcome_format, it)
                        .observe(viewLifecycleOwner, WelcomeTextObserver(binding, this, profile))
                }
            }
        }
        // Errors from the view model go to scheduler.handleState as events arrive.
        channelViewModel.viewModelErrorHandler.errorState.observe(this) { event ->
            scheduler.handleState(event)
        }
        // Starts with an empty query, so the first list is unfiltered.
        channelViewModel.setSearchQuery("")
    }

    /** Shows the channel title, expands the app bar and shows the avatar and the FAB. */
    override fun hideAppBarAdditionalContent() {
        super.hideAppBarAdditionalContent()
        // Clears any selection left from an action mode before the default app bar content
        // returns.
        adapter.selectionTracker?.clearSelection()
        // Observed again on each call; resetCoroutineScope removes it, so the two calls come as a
        // pair.
        channelsLoader.isSyncing.observe(this, filledVisibilityObserver)
        val activity = activity
        if (activity is HomeActivity) {
            activity
                .findViewById<TextView>(R.id.home_fragment_toolbar_title)
                ?.setText(activity.getString(R.string.tab_channels_title))

            activity
                .findViewById<View>(R.id.home_fragment_toolbar_avatar)
                ?.apply { visibility = View.VISIBLE }

            activity
                .findViewById<AppBarLayout>(R.id.home_activity_app_bar_layout)
                ?.apply {
                    setExpanded(true, true)
                    // The app bar then lifts according to how far the channel RecyclerView has
                    // scrolled.
                    liftOnScrollTargetViewId = R.id.channels_fragment_recycler_view
                }

            activity.findViewById<FloatingActionButton>(R.id.floatActionButton)?.apply {
                fadeIn()
            }
        }
    }

    private val filledVisibilityObserver = object : Observer<Boolean> {
        override fun onChanged(visible: Boolean) {
            // Forwards only changes. Starting from false, the emissions true, true, false reach
            // the host as true and then false. A first emission of false does nothing.
            if (visible != filledVisible) {
                filledVisible = visible
                hostListener?.showSyncIndicator(visible)
            }
        }
    }

    override fun resetCoroutineScope() {
        super.resetCoroutineScope()
        // Unregisters the observer added in hideAppBarAdditionalContent, so the host stops
        // receiving sync changes until it is added again.
        channelsLoader.isSyncing.removeObserver(filledVisibilityObserver)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_channel_list, menu)
        menu.findItem(R.id.menuChannelListSearch)
            ?.let { searchMenuItem ->
                this.searchMenuItem = searchMenuItem
                (searchMenuItem.actionView as SearchView?)
                    ?.apply {
                        // A width cap in pixels, large enough that the search field can take the
                        // whole toolbar.
                        maxWidth = 10000
                        setOnQueryTextListener(
                            object : SearchView.OnQueryTextListener {
                                // Typing does not filter; the query is applied only on submit.
                                override fun onQueryTextChange(newText: String?) = true

                                override fun onQueryTextSubmit(query: String?): Boolean {
                                    channelViewModel.setSearchQuery(query ?: "")
                                    // Read back from the view model, so a query such as "   "
                                    // leaves searchActive false and an empty result shows the
                                    // empty view.
                                    searchActive = channelViewModel.searchQuery.isNotBlank()
                                    return true
                                }
                            }
                        )
                    }
                searchMenuItem.setOnActionExpandListener(
                    object : MenuItem.OnActionExpandListener {
                        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                            activity?.apply {
                                // Pan mode while the search is closed
                                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                                if (this is HomeActivity) {
                                    findViewById<BottomNavigationView>(R.id.bottomNavigation)?.visibility = View.VISIBLE
                                }
                            }
                            // Disposes pending subscriptions. The query and flag are then reset,
                            // so the full list and the normal empty state come back.
                            disposables.clear()
                            channelViewModel.setSearchQuery("")
                            searchActive = false
                            return true
                        }

                        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                            activity?.apply {
                                if (this is HomeActivity) {
                                    // Hides the bottom navigation while searching; collapse shows
                                    // it again.
                                    findViewById<BottomNavigationView>(R.id.bottomNavigation)?.visibility = View.GONE
                                }
                            }
                            // Resize mode while the search is open
                            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                            return true
                        }
                    })
            }
        // The reset item is always hidden here, so onOptionsItemSelected reaches its reset branch
        // only if the item is shown some other way.
        menu.findItem(R.id.menuChannelListResetDatabase)?.isVisible = false
    }


    override fun onBackNavigationChanged() {
        // Scrolling is skipped for an empty list, where position 0 does not exist.
        if (adapter.itemCount > 0) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() rather than dispose(), so the same CompositeDisposable can take new
        // subscriptions if the view is created again.
        disposables.clear()
    }

    fun markChannelsRead(channelIds: List<String>?) {
        channelViewModel.markChannelsRead(channelIds)
    }

    fun toggleMute(channelIds: List<String>?) {
        channelViewModel.toggleMute(channelIds)
    }

    /** The channel list's view model, as the selection's action mode reaches it. */
    val viewModel: ChannelListViewModel get() = channelViewModel

    /** The action mode of the current selection; null while nothing is selected. */
    var searchDisposable: ActionMode?
        get() = actionMode
        set(value) {
            // Stores into actionMode, so both names read the same value.
            actionMode = value
        }

    /**
     * What an observer of the channel list works on: this fragment, and whether the next list
     * must not scroll to the top (set while the fragment restores its state).
     */
    class ChannelsSubscription(val fragment: ChannelListFragment, val scrollPending: Ref.BooleanRef)

    /**
     * Loading layout: the title is shown, while the list and the empty view are hidden.
     */
    fun showLoadingState() {
        binding.emptyChannelsView.visibility = View.GONE
        binding.emptyTitle.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
    }

    override fun onContentReady() {}

    abstract val adapter: ChannelsAdapter

    override fun onDestroy() {
        super.onDestroy()
        onContentReady()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when(item.itemId) {
            R.id.menuChannelListResetDatabase -> true.also {
                // Resets through the view model, waits 1000 ms, then starts a sync, all in one
                // coroutine so that the steps run in this order.
                launch {
                    channelViewModel.reset()
                    delay(1000)
                    channelsLoader.triggerSync()
                }
            }
            else -> false
        }

    override fun onStart() {
        super.onStart()
        // Reloads each time the fragment starts, including on return from the background.
        channelViewModel.reloadChannels()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            // The layout manager, divider and adapter are fields of the fragment, and each new
            // view attaches to them again.
            layoutManager = this@ChannelListFragment.layoutManager
            addItemDecoration(channelDivider)
            adapter = this@ChannelListFragment.adapter
        }

        // The code point lies above 0xFFFF, so Character.toChars returns a surrogate pair of two
        // chars, and String builds the text from both.
        binding.welcomeHand.text = String(Character.toChars(0x1F44B))
        val svr = binding.channelSwipeRefreshLayout
        svr.setColorSchemeColors(ContextCompat.getColor(svr.context, R.color.action_color))
        svr.setOnRefreshListener {
            // A pull gesture asks the view model to refresh; the loadingState observer turns the
            // spinner on and off.
            channelViewModel.refresh()
        }
        binding.viewModel = channelViewModel

        // Bound to the view's lifecycle, so LiveData used in the layout stops updating once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
    }
}
