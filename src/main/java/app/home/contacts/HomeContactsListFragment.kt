/*
 * A colleague list screen with a search menu. When a feature flag allows it, the screen also
 * places a strip of new colleagues into a container in the activity's app bar. In onCreate the
 * fragment observes the view model. Loading state drives the host's sync indicator, new colleagues
 * fill their adapter and expand or collapse the strip, and search results switch between the
 * loading, empty and list views. onViewCreated adds a NewColleaguesView to the shared container
 * and wires both lists, and onDestroyView detaches their layout managers and removes those views.
 * View lookups go through getCachedView, whose map is cleared in onDestroyView and onContentReady
 * so it never serves views from an earlier hierarchy.
 */
package app.home.contacts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseScreen
import app.base.FeatureFlags
import app.chat.attachments.animateCollapse
import app.chat.attachments.animateExpand
import app.chat.attachments.animateIn
import app.contactlist.ui.ContactClickListener
import app.contactlist.ui.ContactSearchViewModel
import app.contactlist.ui.ContactsHeaderDecoration
import app.paging.ContentState
import app.messenger.util.listState
import app.messenger.util.showToast
import app.feature.home.HomeTabsHost
import app.feed.model.Contact
import app.feed.model.ContactItem
import app.sync.ModelSyncer
import app.ui.list.decoration.EdgeSpacingDecoration
import app.ui.list.decoration.EndSpacingDecoration
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.get

class HomeContactsListFragment : BaseScreen(), ContactClickListener {

    /**
     * Set in onCreateOptionsMenu, so it stays null until the options menu has been created.
     */
    internal var searchMenuItem: MenuItem? = null
    private var host: HomeTabsHost? = null
    /**
     * Created on first use by getCachedView and maps view ids to views of the current hierarchy.
     */
    private var viewCache: HashMap<Int, View>? = null

    //region adapters

    private val homeContactsAdapterQualifier = named("HomeContactsAdapter")
    /**
     * The two lists use separate qualifiers so that each can ask for its own LinearLayoutManager
     * definition instead of sharing one.
     */
    private val colleaguesLayoutManagerQualifier = named("ColleaguesLayoutManager")
    private val newColleaguesLayoutManagerQualifier = named("NewColleaguesLayoutManager")

    /**
     * Resolved from Koin by qualifier on first access. The same instance is reattached in every
     * onViewCreated.
     */
    internal val contactsAdapter by lazy {
        get<BaseContactsAdapter<ContactItem, *>>(homeContactsAdapterQualifier)
    }

    /**
     * Feeds the new colleagues strip. Its itemCount decides in hideAppBarAdditionalContent whether
     * the strip is shown again.
     */
    private val newColleaguesAdapter by lazy {
        get<NewColleaguesAdapter>()
    }

    /**
     * Swipes on new colleague rows go through SwipeToRemoveCallback and a ColleagueSwipeLauncher
     * bound to this fragment. It is attached only when hasNewsAccess is true.
     */
    private val newColleaguesTouchHelper by lazy {
        val callback = SwipeToRemoveCallback(ColleagueSwipeLauncher(this))
        ItemTouchHelper(callback)
    }

    //endregion

    //region layout managers

    private val colleaguesLayoutManager by lazy { get<LinearLayoutManager>(colleaguesLayoutManagerQualifier) }

    private val newColleaguesLayoutManager by lazy { get<LinearLayoutManager>(newColleaguesLayoutManagerQualifier) }

    //endregion

    //region view models

    internal val viewModel: ContactSearchViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ContactSearchViewModel>() }

    /**
     * Its contactsSyncing LiveData is observed in hideAppBarAdditionalContent and released again
     * in resetCoroutineScope.
     */
    private val newColleaguesViewModel: ModelSyncer by lazy { get<ModelSyncer>() }

    //endregion

    private val visibilityObserver = Observer<Boolean> { host?.showSyncIndicator(it) }

    /**
     * hasNewsAccess gates both the new colleagues observer in onCreate and the strip wiring in
     * onViewCreated, so the two always agree.
     */
    private val featureFlags: FeatureFlags by lazy { get<FeatureFlags>() }

    //region item decorations

    private val contactsDivider: ContactsHeaderDecoration by lazy { get() }

    /**
     * Spacing for the horizontal new colleagues list, added once per view creation.
     */
    private val newColleaguesDecoration: EdgeSpacingDecoration by lazy { get() }

    private val contactsDecoration: EndSpacingDecoration by lazy { get() }

    //endregion

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is only set when the activity implements HomeTabsHost. Otherwise
        // visibilityObserver does nothing.
        if (context is HomeTabsHost) {
            host = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked and the search item never
        // appears.
        setHasOptionsMenu(true)

        // The fragment itself is the lifecycle owner, not the view, so this and the other
        // observers here survive view recreation.
        viewModel.isLoading.observe(this, visibilityObserver)

        if (featureFlags.hasNewsAccess()) {
            // The header shows the list size. For example, three new colleagues format the title
            // string with "3".
            viewModel.newColleagues.observe(this, Observer {
                newColleaguesAdapter.submitList(it)

                if (it.isNotEmpty()) {
                    val container = requireActivity().findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent)
                    container.findViewById<TextView>(R.id.contactsHomeNewColleaguesHeader).text =
                            getString(R.string.contact_list_new_colleagues_title, it.size.toString())

                    // Expanding is animated only while attached. Collapsing to GONE runs in every
                    // case.
                    if (attached.get()) {
                        container.findViewById<LinearLayout>(R.id.contactsHomeNewColleaguesContainer).animateExpand(250)
                    }
                } else {
                    requireActivity().findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent)
                            .findViewById<LinearLayout>(R.id.contactsHomeNewColleaguesContainer).animateCollapse(250, View.GONE)
                }
            })
        }

        // The view to show comes from listState() on the mediator, not from the emitted users
        // list.
        viewModel.searchResultsMediator.observe(this, Observer { users ->
            // Shows exactly one of the loading, empty and list views
            when (viewModel.searchResultsMediator.listState()) {
                ContentState.LOADING -> {
                    getCachedView<TextView>(R.id.contacts_fragment_empty_state)!!.visibility = View.GONE
                    getCachedView<TextView>(R.id.contacts_fragment_loading_state)!!.visibility = View.VISIBLE
                    // INVISIBLE rather than GONE keeps the list's layout space while another state
                    // view is shown.
                    getCachedView<RecyclerView>(R.id.contacts_fragment_recycler_view)!!.visibility = View.INVISIBLE
                }

                ContentState.EMPTY -> {
                    getCachedView<TextView>(R.id.contacts_fragment_empty_state)!!.visibility = View.VISIBLE
                    getCachedView<TextView>(R.id.contacts_fragment_loading_state)!!.visibility = View.GONE
                    getCachedView<RecyclerView>(R.id.contacts_fragment_recycler_view)!!.visibility = View.INVISIBLE
                }

                ContentState.FILLED -> {
                    getCachedView<TextView>(R.id.contacts_fragment_empty_state)!!.visibility = View.GONE
                    getCachedView<TextView>(R.id.contacts_fragment_loading_state)!!.visibility = View.GONE
                    getCachedView<RecyclerView>(R.id.contacts_fragment_recycler_view)!!.visibility = View.VISIBLE
                }
            }

            // A null or empty result is not submitted, so the adapter keeps its previous items
            // behind the empty state view.
            if ((users?.size ?: 0) > 0) {
                contactsAdapter.submitList(users)
            }
        })

        // Errors from the view model are passed on to the scheduler's state handling.
        viewModel.viewModelErrorHandler.errorState.observe(this, Observer { scheduler.handleState(it) })

        // Starts an initial search so the mediator has a query before the user submits any text.
        viewModel.updateSearch("")
    }

    override fun hideAppBarAdditionalContent() {
        super.hideAppBarAdditionalContent()
        // Sync progress drives the same indicator as loading. The matching removeObserver is in
        // resetCoroutineScope.
        newColleaguesViewModel.contactsSyncing.observe(this, visibilityObserver)

        if (activity is HomeActivity) {
            activity?.apply {
                findViewById<TextView>(R.id.home_fragment_toolbar_title)?.text = getString(R.string.tab_colleagues_title)
                findViewById<View>(R.id.home_fragment_toolbar_avatar)?.visibility = View.VISIBLE
                findViewById<AppBarLayout>(R.id.home_activity_app_bar_layout)?.apply {
                    setExpanded(true, true)
                    // The app bar then lifts according to the scroll position of the contacts
                    // list.
                    liftOnScrollTargetViewId = R.id.contacts_fragment_recycler_view
                }
                findViewById<FloatingActionButton>(R.id.floatActionButton)?.animateIn(200)

                // A new colleagues view is made visible again only when its adapter holds at least
                // one item.
                findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent).children.forEach {
                    if (it is NewColleaguesView && newColleaguesAdapter.itemCount > 0) {
                        it.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun resetCoroutineScope() {
        super.resetCoroutineScope()
        // Hides every child of the shared app bar container, including views that other screens
        // may have added.
        requireActivity().findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent)
                ?.children?.forEach { it.visibility = View.GONE }

        newColleaguesViewModel.contactsSyncing.removeObserver(visibilityObserver)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.contacts_search, menu)
        menu.findItem(R.id.contactsSearch)?.let { searchMenu ->
            this@HomeContactsListFragment.searchMenuItem = searchMenu
            (searchMenu.actionView as SearchView?)?.apply {
                // A very large maximum width lets the expanded search view take the toolbar's full
                // width.
                maxWidth = 10000
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // The search runs only on submit. onQueryTextChange consumes each edit without
                    // searching, so typing alone leaves the results unchanged.
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        viewModel.updateSearch(query ?: "")
                        return true
                    }

                    override fun onQueryTextChange(newText: String?): Boolean {
                        return true
                    }
                })
            }

            // Expanding the search hides the bottom navigation and collapsing restores it.
            // Returning true allows the action view to expand or collapse.
            searchMenu.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
                    (activity as HomeActivity?)?.apply {
                        findViewById<BottomNavigationView>(R.id.bottomNavigation).visibility = View.VISIBLE
                    }

                    return true
                }

                override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
                    (activity as HomeActivity?)?.apply {
                        findViewById<BottomNavigationView>(R.id.bottomNavigation).visibility = View.GONE
                    }

                    return true
                }
            })
        }
    }

    override fun onBackNavigationChanged() {
        // Scrolls back to the top only when the list has items.
        if (contactsAdapter.itemCount > 0) {
            getCachedView<RecyclerView>(R.id.contacts_fragment_recycler_view)!!.scrollToPosition(0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates through the activity's LayoutInflater. attachToRoot is false because the
        // fragment manager adds the returned view.
        return LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_home_contacts, container, false)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> getCachedView(viewId: Int): T? {
        var cachedView: View? = null

        if (null == viewCache) {
            viewCache = HashMap<Int, View>()
        } else {
            cachedView = viewCache!!.get(viewId)
        }

        // An id stored with a null result is looked up again on the next call, because a null
        // entry counts as a miss.
        if (null == cachedView) {
            cachedView = getView()

            if (null == cachedView) {
                return null
            }

            cachedView = cachedView!!.findViewById(viewId)
            viewCache!!.put(viewId, cachedView)
        }

        return cachedView as T
    }

    override fun onDestroyView() {
        // The layout manager is fragment-scoped through the lazy field and is reattached in the
        // next onViewCreated, so it is detached from the old list first.
        getCachedView<RecyclerView>(R.id.contacts_fragment_recycler_view)?.layoutManager = null
        activity?.findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent)?.let { content ->
            content.children.filterIsInstance<NewColleaguesView>().toList().forEach {
                it.findViewById<RecyclerView>(R.id.contactsHomeNewColleaguesList)?.layoutManager = null
                content.removeView(it)
            }
        }
        super.onDestroyView()

        // Cleared after super so the next view hierarchy starts with an empty cache.
        viewCache?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view creation adds one NewColleaguesView, and onDestroyView removes every
        // NewColleaguesView in the container.
        requireActivity().findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent).addView(NewColleaguesView(requireContext()))

        getCachedView<RecyclerView>(R.id.contacts_fragment_recycler_view)!!.apply {
            layoutManager = colleaguesLayoutManager
            addItemDecoration(contactsDivider)
            addItemDecoration(contactsDecoration)
            adapter = contactsAdapter
            // Fixes the list's height to the screen height in pixels.
            layoutParams.height = this.context.resources.displayMetrics.heightPixels
        }

        if (featureFlags.hasNewsAccess()) {
            requireActivity().findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent).apply {
                // Attaches the swipe handling to the new colleagues list inside the shared
                // container.
                newColleaguesTouchHelper.attachToRecyclerView(findViewById(R.id.contactsHomeNewColleaguesList))

                findViewById<RecyclerView>(R.id.contactsHomeNewColleaguesList).apply {
                    layoutManager = newColleaguesLayoutManager
                    addItemDecoration(newColleaguesDecoration)
                    adapter = newColleaguesAdapter
                }

                findViewById<AppCompatImageView>(R.id.contactsHomeNewColleaguesClear).apply {
                    setOnClickListener {
                        // The delete runs in a coroutine launched from the click listener, not
                        // inside the click callback itself.
                        launch {
                            viewModel.newColleagueDao.deleteAll()
                        }
                    }
                }
            }
        } else {
            requireActivity().findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent).apply {
                // Without news access the whole new colleagues container stays hidden.
                findViewById<LinearLayout>(R.id.contactsHomeNewColleaguesContainer).visibility = View.GONE
            }
        }
    }

    override fun onContactClicked(contact: Contact) {
        try {
            // Any exception while opening contact details is shown to the user as the
            // no-permission toast.
            pageCache.openContactDetails(contact.id)
        } catch (e: Exception) {
            activity?.showToast(R.string.shared_no_permission_subtitle)
        }
    }

    override fun onContentReady() {
        // Drops cached views so the following lookups search the current hierarchy again.
        viewCache?.clear()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
