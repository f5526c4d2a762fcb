/*
 * Shows a paged news list with swipe-to-refresh, an empty-state view, and navigation to pages,
 * users, headers, footers and single items. Most of the wiring is in onCreate, where observers on
 * NewsViewModel LiveData switch between the list and the empty view, feed the adapter, drive the
 * refresh spinner and open links. onViewCreated attaches the injected layout manager, decoration
 * and adapter to the recycler. isRefreshing is set by refresh paths and navigateToPage, and each
 * non-null page clears it. The host activity must implement FragmentInteractionListener, which is
 * held only between onAttach and onDetach.
 */
package app.home.news

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseScreen
import app.base.UrlNavigator
import app.chat.attachments.onAnimationFinished
import app.paging.ContentState
import app.messenger.util.canScrollUp
import app.messenger.util.listState
import app.db.migrations.NewsItem
import app.db.migrations.SessionPreferences
import app.repository.RefreshTriggers
import app.ui.list.decoration.EdgeSpacingDecoration
import com.quaranix.messenger.android.feature.home.news.NewsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import com.quaranix.zalando.engage.android.R
import kotlinx.android.synthetic.main.fragment_home_news.*
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class NewsFragment : BaseScreen(), NewsNavigator {

    /**
     * Receives item selections from navigateToEntity, and is null outside the attach/detach
     * window.
     */
    private var listener: FragmentInteractionListener? = null

    val adapter: NewsAdapter by inject()

    private val layoutManager: SmootherScrollingLinearLayoutManager by inject(named("NewsLayoutManager"))
    private val itemDecoration: EdgeSpacingDecoration by inject()
    /**
     * Supplies the domain that footer paths are appended to.
     */
    private val domainSource: SessionPreferences by inject()
    val viewModel: NewsViewModel by viewModel()

    private val newsState: RefreshTriggers by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentInteractionListener) {
            listener = context
        } else {
            // Attaching to a host that cannot receive news selections fails at once instead of
            // silently dropping clicks later.
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads only on first creation, so a recreated fragment with saved state does not fire a
        // second refresh.
        if (savedInstanceState == null) {
            viewModel.refresh()
        }
        viewModel.newsPagedList.observe(this) {
            if (it != null) {
                val listState = viewModel.newsPagedList.listState()

                when (listState) {
                    ContentState.FILLED -> {
                        newsEmptyState.visibility = View.GONE
                        // The list hidden by an earlier empty page shows again once rows arrive.
                        news_fragment_recycler.visibility = View.VISIBLE
                    }

                    ContentState.EMPTY -> {
                        newsEmptyState.visibility = View.VISIBLE
                        news_fragment_recycler.visibility = View.GONE
                    }

                    // While loading, the list stays visible and the empty view stays hidden, so
                    // the empty view is not shown before any rows arrive.
                    ContentState.LOADING -> {
                        newsEmptyState.visibility = View.GONE
                        news_fragment_recycler.visibility = View.VISIBLE
                    }
                }


                // The top-of-list check is made before submitList, because the new rows can change
                // what the recycler can scroll to. An initially empty adapter never triggers the
                // scroll.
                val scrollToTop = !news_fragment_recycler.canScrollUp() &&
                        adapter.itemCount > 0
                adapter.submitList(it)
                if (scrollToTop) {
                    news_fragment_recycler.onAnimationFinished(ScrollToTopAction)
                }
                // Any non-null page ends the refresh spinner through the isRefreshing observer
                // below.
                viewModel.isRefreshing.value = false
            }
        }

        viewModel.isRefreshing.observe(this) {
            newsSwipeRefreshLayout.isRefreshing = it
        }

        viewModel.currentFilter.observe(this) { userId ->
            try {
                // Blank ids are ignored, and any exception from showUser switches to the
                // userFallback observer.
                if (!userId.isBlank()) {
                    pageCache.showUser(userId)
                }
            } catch (e: Exception) {
                // Earlier observers are removed first, so repeated failures do not stack several
                // fallback observers.
                viewModel.userFallback.removeObservers(viewLifecycleOwner)
                viewModel.userFallback.observe(viewLifecycleOwner, UserFallbackObserver(this))
            }
        }

        viewModel.headerLiveData.observe(this) {
            it?.let { headerUri ->
                pageCache.openPage(headerUri)
            }
        }

        viewModel.footerLiveData.observe(this) {
            // The value is appended directly after the domain with nothing in between, so it must
            // supply its own leading slash.
            val footerUrl = "https://${domainSource.getDomain()}$it"
            contentViewModel.navigateFromUrl(footerUrl)
        }

        newsState.refreshNews.observe(this) {
            if (it == true) {
                viewModel.refresh()
                // The trigger is reset so that a stored true is not acted on again by a later
                // observation.
                newsState.refreshNewsTrigger.postValue(false)
            }

        }
    }

    override fun onBackNavigationChanged() {
        // Scrolling is skipped on an empty list, where there is no position 0.
        if (adapter.itemCount > 0) {
            news_fragment_recycler.smoothScrollToPosition(0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home_news, container, false)

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        news_fragment_recycler.apply {
            layoutManager = this@NewsFragment.layoutManager
            addItemDecoration(itemDecoration)
            adapter = this@NewsFragment.adapter
        }

        newsSwipeRefreshLayout.run {
            setColorSchemeColors(context.getColor(R.color.action_color))
            setOnRefreshListener { viewModel.refresh() }
        }

        // This observer is view-bound, so it uses viewLifecycleOwner, and the null check covers
        // layouts without the toolbar. A true value hides the subtitle.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isPublic ->
            if (detail_screen_toolbar != null) {
                detailScreenToolbarSubtitle.visibility = if (isPublic) View.GONE else View.VISIBLE
            }
        }
    }

    override fun navigateToPage(senderId: String?) {
        val model = viewModel
        // Only reload when another sender is opened
        if (senderId != null && senderId != model.currentSenderId) {
            model.currentSenderId = senderId
            model.isRefreshing.value = true
            model.launch { model.loadPageDetail(senderId) }
        }
    }

    override fun navigateToEntity(newsItem: NewsItem) {
        // The safe call drops the selection if the fragment is already detached.
        listener?.onNewsItemSelected(newsItem)
    }
}
