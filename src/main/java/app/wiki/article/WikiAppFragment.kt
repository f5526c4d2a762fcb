/*
 * Shows a wiki app's article list with pull-to-refresh and an empty state. The list, layout
 * manager and spacing decoration are injected and wired to the RecyclerView once the view exists.
 * The view model's article and loading LiveData drive what is visible, and refreshes go through
 * the view model's coroutine launcher. Choosing an article opens it through the page cache with
 * the app and sender ids held by the view model.
 */
package app.wiki.article

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseScreen
import app.ui.list.decoration.EdgeSpacingDecoration
import app.ui.binding.WikiAppBinding
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.quaranix.zalando.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.inject

class WikiAppFragment : BaseScreen(R.layout.fragment_wiki_app), WikiClickListener {
    private val binding: WikiAppBinding by viewBinding(WikiAppBinding::bind)
    private val viewModel by viewModel<WikiAppViewModel>()
    private val adapter by inject<WikiAppArticleAdapter>()
    private val layoutManager by inject<LinearLayoutManager>()
    private val decoration: EdgeSpacingDecoration by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        // The RecyclerView must be configured before the observers below can deliver the first
        // list.
        binding.wikiArticlesRecyclerView.run {
            layoutManager = this@WikiAppFragment.layoutManager
            adapter = this@WikiAppFragment.adapter

            addItemDecoration(decoration)
        }

        // Observing with the view lifecycle owner stops updates when the view is destroyed, even
        // though the fragment may outlive it.
        viewModel.wikiArticles.observe(viewLifecycleOwner, { articles ->

            binding.wikiArticlesRecyclerView.adapter = adapter

            if (articles.isNotEmpty()) {
                // The list is cleared, refilled and notified while holding the adapter's lock.
                // Other code that synchronizes on the same adapter therefore never sees it
                // half-filled.
                synchronized(adapter) {
                    adapter.articles.clear()
                    adapter.articles.addAll(articles)

                    adapter.notifyDataSetChanged()
                }

                binding.wikiArticlesRecyclerView.visibility = View.VISIBLE
                binding.emptyStateView.visibility = View.GONE
            } else {
                binding.wikiArticlesRecyclerView.visibility = View.GONE
                binding.emptyStateView.visibility = View.VISIBLE
                binding.wikiTitleView.visibility = View.GONE
            }
        })

        // The refresh spinner mirrors the view model's loading flag, so it also spins during the
        // initial load below.
        viewModel.loading.observe(viewLifecycleOwner, { loading ->
            binding.wikisSwipeRefreshLayout.isRefreshing = loading
        })

        binding.wikisSwipeRefreshLayout.run {
            setColorSchemeColors(context.getColor(R.color.action_color))
            setOnRefreshListener {
                viewModel.launch {
                    viewModel.reloadArticles()
                }
            }
        }

        // A load starts on every view creation, so returning from the back stack refetches the
        // articles.
        viewModel.launch {
            viewModel.reloadArticles()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onWikiArticleChanged(wikiArticle: WikiArticle) {
        // The page cache receives the article id together with the app and sender ids.
        pageCache.openWikiArticle(wikiArticle.id, viewModel.appId, viewModel.senderId)
    }

    override fun onContentReady() {
    }

    /** The sender (page or workspace) of the wiki app, from the arguments. */
    internal val senderIdOfApp: String get() = requireArguments().getString("senderId") ?: ""

    /** The wiki app's id, from the arguments. */
    internal val appIdOfApp: String get() = requireArguments().getString("appId") ?: ""
}
