/*
 * Shows a swipe-refreshable, paged list of Page items under a toolbar whose title and empty-state
 * text come from EvtaRiaViewModel. onCreate starts a refresh, then attaches observers. Each
 * pagedList emission sets the empty-state and list visibility, hands filled results to the
 * adapter, and clears the loading flag. The loading observer then stops the refresh spinner. Item
 * clicks go to the navigator, and subscription callbacks go to the view model.
 */
package com.quaranix.messenger.android.feature.evtaria

import com.quaranix.messenger.android.feature.pagesubscription.PageAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.FeatureFlags
import app.messenger.android.core.base.evtaria.PageActionClickedHandler
import app.evtaria.PageItemClickedHandler
import app.evtaria.EvtaRiaViewModel
import app.communities.list.ScrollToTopAction
import app.paging.ContentState
import app.messenger.util.canScrollUp
import app.messenger.util.listState
import app.chat.attachments.onAnimationFinished
import app.ui.BaseActivity
import com.squareup.moshi.Moshi
import com.quaranix.messenger.android.feature.search.SearchDomain
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.activity_page_subscription.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EvtaRiaActivity : BaseActivity(), PageItemClickedHandler, PageActionClickedHandler {

    private val viewModel: EvtaRiaViewModel by viewModel()
    private val adapter: PageAdapter by inject()
    private val resolver: Moshi by inject()
    private val helper: FeatureFlags by inject()
    private val layoutManager: LinearLayoutManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_page_subscription)

        // Observers are attached after this call; LiveData still hands them the latest value once
        // the activity is started, so the first results are not lost.
        viewModel.refresh()

        setSupportActionBar(detail_screen_toolbar)
        // The built-in title is cleared; the shown text comes from the title observer below.
        supportActionBar?.title = null
        (detail_screen_toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        viewModel.title.observe(this, Observer { title ->
            detail_screen_toolbar_title.text = title
        })
        viewModel.emptyMessage.observe(this, Observer { emptyMessage ->
            emptyStateTextView.text = emptyMessage
        })

        detail_screen_toolbar_back.setOnClickListener { finish() }
        detailScreenToolbarSearch.visibility = View.VISIBLE
        detailScreenToolbarSearch.setOnClickListener {
            navigator.openSearch(SearchDomain.PAGE)
        }

        evtaRiaSwipeRefreshLayout.setColorSchemeColors(getColor(R.color.action_color))
        // A pull triggers the same refresh as onCreate; the spinner stops only once loading
        // becomes false.
        evtaRiaSwipeRefreshLayout.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() { viewModel.refresh() }
        })

        page_subscription_activity_recycler.layoutManager = layoutManager
        page_subscription_activity_recycler.adapter = adapter
        // The state is read from pagedList, not from results. In the LOADING and EMPTY states the
        // list is not submitted and the recycler's visibility is left unchanged.
        viewModel.pagedList.observe(this, Observer { results ->
            when(viewModel.pagedList.listState()) {
                ContentState.LOADING-> page_subscription_activity_empty_state.visibility = View.GONE
                ContentState.EMPTY-> page_subscription_activity_empty_state.visibility = View.VISIBLE
                ContentState.FILLED-> {
                    page_subscription_activity_empty_state.visibility = View.GONE
                    page_subscription_activity_recycler.visibility = View.VISIBLE
                    // Keep the list at its top when new items arrive while it is already scrolled to the top
                    val isPagedListEmpty: Boolean = !page_subscription_activity_recycler.canScrollUp() && adapter.getItemCount() > 0
                    // The top check must run before submitList, because it measures the list as
                    // shown before the new items arrive.
                    adapter.submitList(results)
                    if(isPagedListEmpty)
                        // For example, with 20 items at the top, new items are submitted and the
                        // list scrolls to the top once its animations finish.
                        page_subscription_activity_recycler.onAnimationFinished(ScrollToTopAction)
                }
            }

            // Runs after every emission, LOADING included, so the spinner stops even while content
            // is still loading.
            viewModel.loading.value = false
        })
        viewModel.loading.observe(this, Observer { isLoading ->
            evtaRiaSwipeRefreshLayout.isRefreshing = isLoading
        })
    }

    override fun onPageClicked(pageItem: Page) = navigator.openEvtaRiaDetail(pageItem.id)
    /**
     * Both subscription callbacks call the same toggle, so either one flips the item's
     * subscription.
     */
    override fun onSubscriptionActionClicked(item: Page) = viewModel.toggleSubscription(item)
    override fun onSubscriptionToggled(item: Page) = viewModel.toggleSubscription(item)
}
