/*
 * Shows a homepage as a list of widgets: the view model loads them and the fragment observes its
 * loading flag and widget list. Each list goes into the injected adapter, and an empty-state text
 * is toggled along with it. The adapter, layout manager and spacing decorations come from the
 * fragment's injection scope, so they survive view recreation and are attached to each new
 * RecyclerView in onViewCreated. Loading starts on every resume without forcing a refresh, while
 * swipe-to-refresh forces one.
 */
package app.home.articles

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.contact.LinkMessageClickHandler
import app.feature.homepage.widgets.HomepageWidgetAdapter
import app.binding.FileChooserChromeClient
import app.ui.list.decoration.EdgeSpacingDecoration
import app.ui.list.decoration.SpacingDecoration
import app.webbridge.BaseWebFragment
import com.quaranix.zalando.engage.android.R
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.fragment_homepage.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomepageFragment : BaseWebFragment(0), LinkMessageClickHandler {
    val viewModel by viewModel<HomepageViewModel>()
    private val adapter by inject<HomepageWidgetAdapter>()
    private val itemSpacing by inject<EdgeSpacingDecoration>()
    private val attachmentSpacing by inject<SpacingDecoration>()
    private val layoutManager by inject<LinearLayoutManager>()

    /**
     * Link clicks reported through LinkMessageClickHandler are routed to the content view model's
     * URL navigation.
     */
    override fun openUrl(url: String) {
        contentViewModel.navigateFromUrl(url)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_homepage, container, false)
    }

    override fun createBinding(): FileChooserChromeClient {
        return FileChooserChromeClient(WeakReference(this))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground; passing false asks for a non-forced load, unlike
        // the swipe gesture below, which passes true.
        viewModel.loadWidgets(false)
    }

    /**
     * @param view contains the view hierarchy of this fragment
     * @param savedInstanceState is the saved information from the previous create state
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        homepageFragmentRecyclerView.apply {
            setLayoutManager(this@HomepageFragment.layoutManager)
            // Both decorations apply to every item; the unqualified SpacingDecoration is injected
            // here, not the AttachmentSpacing one the adapter receives.
            addItemDecoration(attachmentSpacing)
            addItemDecoration(itemSpacing)
            adapter = this@HomepageFragment.adapter
        }

        homepageSwipeRefreshLayout.setOnRefreshListener {
            viewModel.loadWidgets(true)
        }

        // Observing with viewLifecycleOwner drops these observers with the view, so the next
        // onViewCreated registers fresh ones without duplicates.
        viewModel.isLoading.observe(viewLifecycleOwner) { visible ->
            homepageSwipeRefreshLayout.isRefreshing = visible
        }

        viewModel.widgets.observe(viewLifecycleOwner) { items ->
            if (items.isEmpty()) {
                homepageEmptyStateText.visibility = View.VISIBLE
            } else {
                homepageEmptyStateText.visibility = View.GONE
            }

            // An empty list still reaches the adapter, clearing any widgets shown before.
            adapter.replaceItems(items)
        }
    }

    override fun onDestroyView() {
        // The layout manager outlives this view, so release it before the next view binds it.
        homepageFragmentRecyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val recyclerView: RecyclerView = homepageFragmentRecyclerView
        // Rebinds every item so the widgets pick up the new configuration, such as resources for
        // another orientation.
        recyclerView.adapter?.notifyDataSetChanged()
    }


}
