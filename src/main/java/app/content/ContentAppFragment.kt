/*
 * Hosts a content app screen: a web-bridge fragment that lists homepage widgets from
 * ContentAppViewModel under pull-to-refresh, with a text shown when the list is empty. Its
 * adapter, layout manager and decorations come from the Koin scope. onViewCreated wires the
 * binding and observers, starts the first load, and then feeds the translated empty-state message
 * into the UI model. Links opened from messages go through openUrl to the shared content view
 * model.
 */
package app.content

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.contact.LinkMessageClickHandler
import app.feature.homepage.widgets.HomepageWidgetAdapter
import app.modules.WebViewBinding
import app.ui.binding.FragmentContentAppBinding
import app.ui.list.decoration.EdgeSpacingDecoration
import app.ui.list.decoration.SpacingDecoration
import app.webbridge.BaseWebFragment
import com.quaranix.zalando.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

class ContentAppFragment : BaseWebFragment(R.layout.fragment_content_app),
    LinkMessageClickHandler {

    private val viewModel by viewModel<ContentAppViewModel>()
    private val adapter by inject<HomepageWidgetAdapter>()
    private val dividerDecoration by inject<EdgeSpacingDecoration>()
    private val attachmentSpacing by inject<SpacingDecoration>()
    private val layoutManager by inject<LinearLayoutManager>()

    private val contentBinding by viewBinding(FragmentContentAppBinding::bind)

    /**
     * Translation LiveData currently feeding uiModel, kept so it can be detached when the view is
     * created again.
     */
    private var emptyStateSource: LiveData<*>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_content_app, container, false)

    /**
     * The web binding holds the fragment only weakly, so it does not keep a destroyed fragment
     * reachable.
     */
    override fun createBinding(): WebViewBinding {
        return WebViewBinding(WeakReference(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(contentBinding) {
            lifecycleOwner = viewLifecycleOwner
            // The cast expects uiModel to emit only ContentAppUIModel; any other value throws
            // ClassCastException.
            viewModel.uiModel.observe(viewLifecycleOwner) { uiModel = it as ContentAppViewModel.ContentAppUIModel }
            contentAppFragmentRecyclerView.apply {
                layoutManager = this@ContentAppFragment.layoutManager
                addItemDecoration(attachmentSpacing)
                addItemDecoration(dividerDecoration)
                adapter = this@ContentAppFragment.adapter
            }
            // A pull to refresh passes true, while the initial load below passes false.
            contentAppRefreshLayout.setOnRefreshListener {
                viewModel.loadWidgets(true)
            }
            viewModel.isLoading.observe(viewLifecycleOwner) {
                contentAppRefreshLayout.isRefreshing = it
            }
            viewModel.widgets.observe(viewLifecycleOwner) { list ->
                contentAppEmptyStateText.isVisible = list.isEmpty()
                adapter.replaceItems(list)
            }
            viewModel.loadWidgets(false)

            val model = viewModel
            // uiModel is used as a MediatorLiveData, which throws if the same source is added
            // again with another observer, so the previous source is removed before a recreated
            // view adds a new one.
            emptyStateSource?.let { model.uiModel.removeSource(it) }
            val source = model.getTranslation(R.string.homepage_empty_state)
            emptyStateSource = source
            model.uiModel.addSource(source, EmptyMessageObserver(model))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        with(contentBinding) {
            // Rebinds every item so the rows pick up resources for the new configuration.
            contentAppFragmentRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onContentReady() {}
    override fun openUrl(url: String) {
        // Delegates to contentViewModel from the base fragment, which resolves the URL into
        // navigation.
        contentViewModel.navigateFromUrl(url)
    }

}
