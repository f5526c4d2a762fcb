/*
 * Builds a contact list screen for a fragment of type T with Anko's layout DSL: a coordinator
 * layout holding an app bar with a search toolbar and divider, and below it a pull-to-refresh
 * container with the list and two centred status texts. createView calls createAppBar and then
 * createContent, both overridable, and those builders fill the lateinit fields. Adapter, layout
 * manager, view models and search callbacks all come from the owning fragment through ui.owner.
 * pagedListUIState is delegated to a LoadingStateController built from the three private show
 * methods, which choose which of list, loading text and empty text is visible.
 */
package app.contactlist.ui

import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.attachments.SpinnerImageView
import app.chat.attachments.buildMenu
import app.chat.attachments.searchItem
import app.chat.attachments.spinnerImageView
import app.paging.LoadingStateController
import app.paging.ContentState
import app.ui.search.SearchToolbar
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design._CoordinatorLayout
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.support.v4.swipeRefreshLayout
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

/**
 * Open so subclasses can replace single build steps; the bound on T lets the builders reach
 * members of BaseContactsListFragment through ui.owner.
 */
open class ContactListView<T : BaseContactsListFragment> : AnkoComponent<T> {

    /**
     * Each lateinit field is assigned only while createView runs, so reading one before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var root: _CoordinatorLayout
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerViewContacts: RecyclerView
    lateinit var toolbar: SearchToolbar
    lateinit var loadingIndicator: SpinnerImageView
    lateinit var emptyState: View
    lateinit var loadingStateView: View

    override fun createView(ui: AnkoContext<T>): View {
        val layout = ui.coordinatorLayout {
            root = this
            lparams(matchParent, matchParent)
            id = R.id.contact_list_coordinator_layout
            backgroundResource = R.color.background_white
            createAppBar(this, ui)
            // Whatever createContent returns receives the coordinator layout params, so an
            // override must return the view it added directly to parent; ScrollingViewBehavior
            // places that view below the app bar.
            createContent(this, ui).lparams(matchParent, matchParent) {
                behavior = AppBarLayout.ScrollingViewBehavior()
            }
        }
        // Reassigning applies the current state to the newly created views
        pagedListUIState = pagedListUIState
        return layout
    }

    open fun createAppBar(parent: _CoordinatorLayout, ui: AnkoContext<T>): View = with(parent) {
        appBarLayout {
            toolbar = ankoView({ SearchToolbar(it) }, R.style.AppTheme_AppBarOverlay) {
                id = R.id.contact_list_tool_bar_with_search
                imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
                this.toolbar.apply {
                    setTitle(R.string.tab_colleagues_title)
                    // The double-bang throws if the fragment has no activity, so createView must
                    // run while the fragment is attached.
                    setTitleTextAppearance(ui.owner.activity!!, R.style.TextStyle_Engage_ScreenTitle)
                    setSubtitleTextAppearance(ui.owner.activity!!, R.style.TextStyle_Engage_Regular_Subtext)
                    loadingIndicator = spinnerImageView {
                        id = R.id.contact_list_loading_indicator
                        // Only an isSyncing value of exactly true shows the spinner; false or null
                        // hides it. The value is read once here, at build time.
                        isVisible = ui.owner.sharedViewModel.isSyncing.value == true
                        // An 18dp square pinned to the toolbar's end edge, inset by the right
                        // keyline dimension.
                        layoutParams = Toolbar.LayoutParams(dip(18), dip(18)).apply {
                            gravity = Gravity.END
                            rightMargin = dimen(R.dimen.right_keyline)
                        }
                    }
                    menu.buildMenu {
                        // The created item is stored on the owner, and tapping it calls the
                        // owner's showSearchToolbar.
                        ui.owner.searchMenuItem = searchItem(R.id.contacts_search_menu_item, R.string.shared_search) {
                            ui.owner.showSearchToolbar()
                        }
                    }
                }
                // Opening search switches the window to adjust-resize. Hiding it switches back to
                // adjust-pan, shows the swipe refresh layout again through the fragment's binding,
                // clears the fragment's disposables and resets the search query to an empty
                // string. Clearing does nothing.
                setSearchViewActions(
                        actionSearchViewShown = {
                            ui.owner.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        },
                        actionSearchViewHide = {
                            val fragment = ui.owner
                            fragment.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                            fragment.binding.swipeRefreshLayout.visibility = View.VISIBLE
                            fragment.disposables.clear()
                            fragment.listViewModel.updateSearch("")
                        },
                        actionViewCleared = {
                        })
            }.lparams(matchParent, wrapContent) {
                // No scroll flags, so the toolbar stays fixed instead of scrolling off with the
                // list.
                scrollFlags = 0
            }
            horizontalDivider {
                backgroundResource = R.color.toolbar_border_color
            }.lparams(matchParent, dip(1))
        }.lparams(matchParent, wrapContent)
    }

    /**
     * The content below the app bar, added to [parent]: the refreshable contact list. Subclasses
     * may build more views around it.
     */
    open fun createContent(parent: ViewManager, ui: AnkoContext<T>): View = createSwipeRefreshLayout(parent, ui)

    open fun createSwipeRefreshLayout(parent: ViewManager, ui: AnkoContext<T>): View {
        swipeRefreshLayout = parent.swipeRefreshLayout {
            id = R.id.contact_list_swipe_refresh_layout
            isEnabled = false // Initially Pull To Refresh is not possible
            // A refresh is started only when isLoading is not true; a null value counts as not
            // loading, so a swipe during a running load starts no second one.
            val onRefresh = {
                val listViewModel = ui.owner.listViewModel
                if (listViewModel.isLoading.value != true) {
                    listViewModel.refresh()
                }
            }
            setOnRefreshListener(onRefresh)
            frameLayout {
                id = R.id.contact_list_container
                recyclerViewContacts = recyclerView {
                    id = R.id.contact_list_recycler_view
                    lparams(matchParent, matchParent)
                    // Layout manager, adapter and header decoration are read from the owner, so
                    // they must exist before createView runs.
                    layoutManager = ui.owner.linearLayoutManager
                    adapter = ui.owner.adapter
                }.lparams(matchParent, matchParent).apply {
                    addItemDecoration(ui.owner.headerDecoration)
                }
                // Both status texts start hidden and are centred in the frame layout on top of the
                // list; after that the show methods alone switch their visibility.
                loadingStateView = textView(context.getString(R.string.state_contact_loading)) {
                    id = R.id.contact_list_loading_view
                    visibility = View.GONE
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    textAppearance = R.style.TextStyle_Engage_Smaller_Subtext
                }.lparams(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER
                }
                emptyState = textView(context.getString(R.string.state_contact_list_nothing_found)) {
                    visibility = View.GONE
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    textAppearance = R.style.TextStyle_Engage_Smaller_Subtext
                }.lparams(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER
                }
            }
        }
        swipeRefreshLayout.apply {
            // Sets the colour of the pull-to-refresh indicator to the app's action colour.
            setColorSchemeColors(ContextCompat.getColor(context, R.color.action_color))
        }
        return swipeRefreshLayout
    }

    /**
     * The list is made INVISIBLE rather than GONE, so it keeps its laid-out size while the loading
     * text shows.
     */
    private fun showLoadingState() {
        emptyState.visibility = View.GONE
        loadingStateView.visibility = View.VISIBLE
        recyclerViewContacts.visibility = View.INVISIBLE
    }

    /**
     * Same as the loading state, but the empty text is shown instead of the loading text.
     */
    private fun showEmptyState() {
        emptyState.visibility = View.VISIBLE
        loadingStateView.visibility = View.GONE
        recyclerViewContacts.visibility = View.INVISIBLE
    }

    /**
     * Hides both status texts and shows the list.
     */
    private fun showFilledState() {
        emptyState.visibility = View.GONE
        loadingStateView.visibility = View.GONE
        recyclerViewContacts.visibility = View.VISIBLE
    }

    /**
     * Switches the views between the loading, empty and filled state.
     */
    var pagedListUIState: ContentState by LoadingStateController(::showLoadingState, ::showEmptyState, ::showFilledState)
}
