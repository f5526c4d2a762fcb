package app.contactlist.ui

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseScreen
import app.chat.attachments.onAnimationFinished
import app.chat.attachments.showKeyboard
import app.messenger.util.listState
import app.messenger.util.plusAssign
import app.feed.model.ContactItem
import app.sync.ModelSyncer
import app.ui.search.SearchOpenAnimatorListener
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import io.codetail.animation.ViewAnimationUtils
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Abstract base class for any fragment showing a list of contacts with a search toolbar
 */
abstract class BaseContactsListFragment : BaseScreen(), ContactClickListener {

    /**
     * Controls whether this list can be searched
     */
    val searchEnabled = true

    /**
     * Takes care of performing a search for contacts and stores the results
     */
    val listViewModel: ContactSearchViewModel by inject { parametersOf(isSearchEnabled()) }

    /**
     * Current layout manager of the search results / contacts
     */
    val linearLayoutManager: LinearLayoutManager by inject { parametersOf(this) }

    /**
     * Adapter that hosts any contact for display in the contacts list
     */
    abstract val adapter: BaseContactsAdapter<ContactItem, *>

    /**
     * Syncer whose sync state drives the loading indicator
     */
    val sharedViewModel: ModelSyncer by inject()

    /**
     * Decoration showing the letter headers of the contact list
     */
    internal val headerDecoration: ContactsHeaderDecoration by inject {
        parametersOf(adapter, this)
    }

    /**
     * Rx scheduler for the main thread
     */
    private val mainScheduler: Scheduler by inject(named("MainScheduler"))

    /**
     * Disposables that will be cleaned on view destruction
     */
    internal val disposables = CompositeDisposable()

    /**
     * Current subscription to the search input
     */
    private var searchTextUpdates: Disposable? = null

    /**
     * Menu item that opens the search
     */
    lateinit var searchMenuItem: MenuItem

    /**
     * Abstract getter for an instance of the binding
     */
    abstract val binding: ContactListView<*>

    // region release resources

    /**
     * Clear the search input subscriptions when the view is destroyed
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // clear() rather than dispose() keeps the composite usable, so a later showSearchToolbar()
        // can add new subscriptions after the view is recreated.
        disposables.clear()
    }

    /**
     * Called when the screen resumes.
     */
    override fun onContentReady() {
        // Nothing to do at this point here
    }

    /**
     * Helper method for subclasses that allows to check whether the search module can be used
     * and allows to modify this on runtime
     *
     * @return Whether the search is available
     */
    open fun isSearchEnabled(): Boolean = searchEnabled

    // endregion

    override fun isBackNavigationEnabled(): Boolean {
        // Special case: If the current search state is active, we need to close the overlay first and don't
        // apply any back navigation
        return if (binding.toolbar.searchState) {
            // The search is closed before returning, so the next back press finds searchState
            // false and falls through.
            resetSearch()
            true
        } else {
            false
        }
    }

    override fun onBackNavigationChanged() {
        // Scroll to top in case we reached the bottom previously
        if (adapter.itemCount > 0) {
            binding.recyclerViewContacts.scrollToPosition(0)
        }
    }

    // region lifecycle callbacks

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one.
        onContentReady()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Reset the current search term
        listViewModel.updateSearch("")
        // Listen for updates on the search results
        listViewModel.searchResultsMediator.observe(this) {
            // The list state is refreshed on every emission, including empty ones.
            binding.pagedListUIState = listState(listViewModel.searchResultsMediator)

            // A null or empty result is not submitted, so the adapter keeps its previous list
            // while pagedListState still changes.
            if ((it?.size ?: 0) > 0) {
                adapter.submitList(it)
            }
        }
        listViewModel.isLoading.observe(this) {
            // The swipe spinner is turned off once loading finishes; true emissions leave it
            // as it is.
            if (it != true) {
                binding.swipeRefreshLayout.isRefreshing = false
            }
        }
        listViewModel.viewModelErrorHandler.errorState.observe(this) { scheduler.handleState(it) }
    }

    override fun hideAppBarAdditionalContent() {
        super.hideAppBarAdditionalContent()

        // loadingObserver is a single shared instance, so the removal in resetCoroutineScope()
        // matches this registration.
        sharedViewModel.isSyncing.observe(this, loadingObserver)
    }

    override fun resetCoroutineScope() {
        super.resetCoroutineScope()

        sharedViewModel.isSyncing.removeObserver(loadingObserver)
    }

    // endregion

    private val loadingObserver = Observer<Boolean> { displaying ->
        binding.loadingIndicator.setVisible(displaying ?: false)
    }

    // region search toolbar

    fun resetSearch() {
        // Disable the search when the state has changed
        binding.toolbar.hideSearch()
        listViewModel.updateSearch("")
        // Scrolling waits for item animations so it acts on the list produced by the cleared
        // search, not on the old results.
        binding.recyclerViewContacts.onAnimationFinished {
            // Scroll to top in case we reached the bottom previously
            if (this@BaseContactsListFragment.adapter.itemCount > 0) {
                scrollToPosition(0)
            }
        }
    }

    @SuppressLint("RxJava2SubscribeMissingOnError")
    open fun showSearchToolbar() {
        // Reveal from the menu item's position
        val location = IntArray(2)
        searchMenuItem.actionView.getLocationOnScreen(location)
        // Horizontal centre and top edge of the action view in screen coordinates, e.g. left 980
        // and width 96 give x = 1028.
        val x = location[0] + searchMenuItem.actionView.width / 2
        val y = location[1]

        // Hide the search toolbar
        val searchMenu = binding.toolbar
        searchMenu.hideSearch()

        try {
            val params = searchMenu.layoutParams as? AppBarLayout.LayoutParams
            // Flags of 0 keep the toolbar pinned instead of letting it scroll away with the app
            // bar while searching.
            params?.scrollFlags = 0
            searchMenu.layoutParams = params
        } catch (ignored: ClassCastException) {
        }
        searchMenu.revealCenterX = x
        searchMenu.revealCenterY = y
        // The circle grows from radius 0 to the toolbar width, so it covers the toolbar from any
        // start point.
        val reveal: Animator = ViewAnimationUtils.createCircularReveal(
            searchMenu.findViewById<Toolbar>(R.id.searchToolbarSearch),
            x,
            y,
            0f,
            searchMenu.width.toFloat()
        )
        reveal.interpolator = AccelerateDecelerateInterpolator()
        reveal.duration = 100
        reveal.addListener(SearchOpenAnimatorListener(searchMenu))
        // The search toolbar must be visible before start(), or the reveal has nothing to draw.
        searchMenu.findViewById<Toolbar>(R.id.searchToolbarSearch).visibility = View.VISIBLE

        reveal.start()

        // Show the keyboard after the view has been laid out
        val input = binding.toolbar.findViewById<EditText>(R.id.searchEditTextSearch)
        input.post { input.showKeyboard() }

        // Forward the search input once it has been idle for 300 milliseconds
        searchTextUpdates?.let { disposables.remove(it) }
        val textUpdates = binding
            .toolbar
            .textChanges
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(mainScheduler)
            .subscribe { listViewModel.updateSearch(it.toString()) }

        // Register updates so that when this view is destroyed they will be disposed as well
        searchTextUpdates = textUpdates
        disposables += textUpdates
    }

    // endregion

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onViewCreated() to reopen the search after recreation.
        outState.putBoolean(KEY_SEARCH_ACTIVE, binding.toolbar.searchState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Re-open search if it was active when the state was saved
        if ((savedInstanceState?.getBoolean(KEY_SEARCH_ACTIVE) == true)) {
            // Posted so the toolbar is laid out first; showSearchToolbar() needs searchMenuItem to
            // be set by then.
            view.post { showSearchToolbar() }
        }
    }

    companion object {
        private const val KEY_SEARCH_ACTIVE = "key_search_active"
    }
}
