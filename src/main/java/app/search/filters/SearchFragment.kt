/*
 * Main search screen that shows paged results and the chips of the selected filters, both fed from
 * the shared SearchViewModel. SearchResultsObserver pushes result pages into searchAdapter,
 * SelectedFiltersObserver mirrors selectedFilters into the chip adapter, and SearchTextWatcher
 * receives the typed text. Removing a chip updates the selection, unmarks that filter in
 * filterResults and passes the current text to setSearchTerm again. The filter icon asks the host
 * to open the filter screen.
 */
package app.search.filters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseScreen
import app.communities.list.CommunityClickListener
import app.messenger.util.toast
import app.evtaria.PageItemClickedHandler
import app.ui.list.decoration.SpacingDecoration
import app.util.dpToPx
import com.quaranix.messenger.android.feature.search.SearchAdapter
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import com.quaranix.zalando.engage.android.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SearchFragment : BaseScreen(), PageItemClickedHandler, CommunityClickListener, SearchFilterListener {

    /**
     * Null when the host does not implement FiltersHost, in which case back and filter navigation
     * do nothing.
     */
    private var listener: FiltersHost? = null

    val viewModel: SearchViewModel by sharedViewModel()

    private val layoutManager: LinearLayoutManager by inject()
    val searchAdapter: SearchAdapter by inject()
    val selectedFiltersAdapter: SelectedFiltersAdapter by inject()

    override fun onPageClicked(pageItem: Page) {
        pageCache.openPage(pageItem.id)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FiltersHost) {
            this.listener = context
        }
    }

    /**
     * Removes by equality, unlike the filter screen which matches by id, then reassigns the same
     * list so observers are notified.
     */
    override fun removeFilter(searchFilter: SearchFilter) {
        viewModel.selectedFilters.value?.remove(searchFilter)
        viewModel.selectedFilters.value = viewModel.selectedFilters.value
        // Clears the flag in place on the matching entry of filterResults, so the filter screen
        // shows it unchecked; no new value is set, so filterResults observers are not notified.
        viewModel.filterResults.value?.find { it.id == searchFilter.id }?.selected = false
        // Passes the current input text to setSearchTerm again after the selection changed.
        viewModel.setSearchTerm(requireView().findViewById<AppCompatEditText>(R.id.searchInputField).text.toString())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onCommunityClick(item: Community) {
        try {
            pageCache.openCommunity(item.id)
        } catch (e: CantAccessCommunitiesException) {
            // Earlier observers are removed first so repeated failed clicks do not stack observers
            // that would each show the toast.
            viewModel.noPermissionSubtitle.removeObservers(viewLifecycleOwner)
            viewModel.noPermissionSubtitle.observe(viewLifecycleOwner) {
                toast(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.searchToolbar).setNavigationOnClickListener {
            listener?.systemUiBack()
        }

        viewModel.getSearchResults().observe(viewLifecycleOwner, SearchResultsObserver(this))
        viewModel.selectedFilters.observe(viewLifecycleOwner, SelectedFiltersObserver(this))

        requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).apply {
            layoutManager = this@SearchFragment.layoutManager
            adapter = searchAdapter
        }
        // Selected filter chips scroll horizontally, with 4 dp of spacing from the decoration.
        requireView().findViewById<RecyclerView>(R.id.selectedSearchFiltersRecyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = selectedFiltersAdapter
            addItemDecoration(SpacingDecoration(0, 4.dpToPx()))
        }

        requireView().findViewById<ImageView>(R.id.clearSearchField).setOnClickListener {
            // Setting empty text also reaches the SearchTextWatcher added below, like any other
            // edit.
            requireView().findViewById<AppCompatEditText>(R.id.searchInputField).setText("")
        }

        requireView().findViewById<AppCompatEditText>(R.id.searchInputField).apply {
            requestFocus()
            addTextChangedListener(SearchTextWatcher(this@SearchFragment))
        }

        requireView().findViewById<ImageView>(R.id.filters).setOnClickListener {
            listener?.openFilters()
        }
    }
}
