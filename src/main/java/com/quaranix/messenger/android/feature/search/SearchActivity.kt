/*
 * Hosts a search screen. onCreate adds a SearchFragment to fragmentContainer, and
 * showSearchResults hides the keyboard and stacks a SearchFiltersFragment over it on the back
 * stack. navigateBack re-emits the fragment's search text, then pops that entry or falls through
 * to normal back handling. Page and community clicks are passed to cacheStore, and a
 * CantAccessCommunitiesException shows the view model's no-permission subtitle as a toast.
 */
package com.quaranix.messenger.android.feature.search

import android.os.Bundle
import androidx.lifecycle.Observer
import app.ui.BaseActivity
import app.chat.attachments.hideKeyboard
import app.messenger.util.showToastText
import app.communities.list.CommunityClickListener
import app.evtaria.PageItemClickedHandler
import app.search.filters.FiltersHost
import app.search.filters.SearchFiltersFragment
import app.search.filters.SearchFragment
import app.search.filters.SearchViewModel
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.zalando.engage.android.R
import kotlinx.android.synthetic.main.activity_search.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchActivity : BaseActivity(), PageItemClickedHandler, CommunityClickListener, FiltersHost {
    private val viewModel by viewModel<SearchViewModel>()
    /**
     * Lazy, so navigateBack reads the same fragment instance that onCreate added.
     */
    private val fragment by lazy { SearchFragment() }
    override fun onPageClicked(pageItem: Page) {
        cacheStore.openPage(pageItem.id)
    }

    override fun navigateBack() {
        val reset = fragment.viewModel.searchText
        // Assigning the current value back makes the search text's observers receive it again.
        reset.value = reset.value

        // Exactly one entry means the filters fragment is on top, so popping reveals the search
        // fragment; otherwise back handling goes to the dispatcher.
        if(supportFragmentManager.backStackEntryCount == 1)
            supportFragmentManager.popBackStack()
        else onBackPressedDispatcher.onBackPressed()
    }

    override fun showSearchResults() {
        fragmentContainer.hideKeyboard()

        supportFragmentManager.beginTransaction()
            .add(fragmentContainer.id, SearchFiltersFragment())
            .addToBackStack(null)
            .commit()
    }

    override fun onCommunityClick(item: Community) {
        try {
            cacheStore.openCommunity(item.id)
        } catch (e: CantAccessCommunitiesException) {
            // Clearing first keeps repeated clicks from stacking observers that would each show
            // the toast.
            viewModel.noPermissionSubtitle.removeObservers(this)
            viewModel.noPermissionSubtitle.observe(this, Observer {
                showToastText(it)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        supportFragmentManager
            .beginTransaction()
            .add(fragmentContainer.id, fragment)
            .commit()

        viewModel.getSearchResults().observe(
            this
        ) {
            // only keeps the search results observed; the value is not used here
        }
    }
}
