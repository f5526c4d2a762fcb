/*
 * Screen where the user picks search filters, sharing one SearchViewModel with the search screen.
 * On view creation it asks the view model to load filters and observes filterResults, which
 * FiltersObserver copies into the adapter. The apply menu item writes every row marked selected
 * into selectedFilters, the clear button writes an empty list, and both then ask the host to
 * navigate back. The search screen observes selectedFilters, so it receives whichever selection
 * this screen writes.
 */
package app.search.filters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseScreen
import app.channel.ui.OverlayItemDecoration
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import com.quaranix.zalando.engage.android.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SearchFiltersFragment : BaseScreen(), SearchFilterListener {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Set only when the hosting context implements FiltersHost; otherwise it stays null and the
     * back navigation calls are skipped.
     */
    private var listener: FiltersHost? = null

    private val layoutManager: LinearLayoutManager by inject()

    /**
     * Public so that FiltersObserver can replace its list.
     */
    val adapter: SearchFilterAdapter by inject()
    val viewModel: SearchViewModel by sharedViewModel()

    private val itemDecoration: OverlayItemDecoration<View> by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FiltersHost) {
            this.listener = context
        }
    }

    /**
     * Matches by id, so an equal-id copy is removed even if it is a different instance; if no id
     * matches, firstOrNull yields null and nothing is removed.
     */
    override fun removeFilter(searchFilter: SearchFilter) {
        viewModel.selectedFilters.value?.let { filters ->
            filters.remove(filters.firstOrNull { it.id == searchFilter.id })
        }
        // The list was changed in place, so the same value is assigned again to make LiveData
        // dispatch it to observers.
        viewModel.selectedFilters.value = viewModel.selectedFilters.value
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        setHasOptionsMenu(true)
        inflater.inflate(R.menu.menu_search_fiilters_fragment, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_filter, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuApplyFilters) {
            // Builds a new list from the adapter rows whose selected flag is set, so the selection
            // is replaced rather than merged.
            viewModel.selectedFilters.value = adapter.searchFilters.filter { it.selected }.toMutableList()
            listener?.navigateBack()
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity?)?.setSupportActionBar(requireView().findViewById(R.id.searchToolbar))

        requireView().findViewById<Toolbar>(R.id.searchToolbar).setNavigationOnClickListener {
            listener?.navigateBack()
        }

        requireView().findViewById<RecyclerView>(R.id.searchFiltersRecyclerView).apply {
            this.adapter = this@SearchFiltersFragment.adapter
            layoutManager = this@SearchFiltersFragment.layoutManager
            addItemDecoration(itemDecoration)
        }

        viewModel.loadFilters()

        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed and a
        // new one is added when the view is created again.
        viewModel.filterResults.observe(viewLifecycleOwner, FiltersObserver(this))
        requireView().findViewById<TextView>(R.id.clearFilters).setOnClickListener {
            // Clearing stores a fresh empty list, so observers get an empty selection and the
            // search screen shows no filter chips.
            viewModel.selectedFilters.value = mutableListOf()
            listener?.navigateBack()
        }
    }
}
