/*
 * Shows a sender's apps in a RecyclerView and opens the one the user taps. The view model fetches
 * the apps, and AppsObserver copies each emitted list into the adapter. The adapter reports taps
 * back through onAppClicked, which either builds a web URL to open or hands the app to pageCache.
 */
package app.allapps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseScreen
import app.channel.ui.OverlayItemDecoration
import app.home.news.FeedViewModel
import app.ui.list.decoration.EdgeSpacingDecoration
import app.ui.list.decoration.SpacingDecoration
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.zalando.engage.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.inject

class AllAppsFragment : BaseScreen(), AppClickHandler {
	private val viewModel by viewModel<AllAppsViewModel>()
	/**
	 * The adapter is public because AppsObserver writes into its list from outside.
	 */
	val adapter by inject<AppsAdapter>()
	private val layoutManager by inject<LinearLayoutManager>()
	private val itemDecoration by inject<OverlayItemDecoration<View>>()
	private val spacingDecoration by inject<SpacingDecoration>()
	private val dividerDecoration by inject<EdgeSpacingDecoration>()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_all_apps, container, false)
	}

	override fun onDestroyView() {
		// The layout manager and adapter live as long as the fragment, not its view. Detaching
		// them lets a recreated view attach the same layout manager again, since a layout manager
		// can belong to only one RecyclerView at a time.
		view?.findViewById<RecyclerView>(R.id.nonNativeAppsRecyclerView)?.apply {
			adapter = null
			layoutManager = null
		}
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		requireView().findViewById<RecyclerView>(R.id.nonNativeAppsRecyclerView).apply {
			layoutManager = this@AllAppsFragment.layoutManager
			addItemDecoration(dividerDecoration)
			addItemDecoration(spacingDecoration)
			addItemDecoration(itemDecoration)
			adapter = this@AllAppsFragment.adapter
		}
		// The observer is tied to the view lifecycle, so it stops when the view is destroyed. The
		// fetch runs again each time the view is recreated.
		viewModel.appsBySender.observe(viewLifecycleOwner, AppsObserver(this))
		viewModel.getAllAppsBySender()
	}

	override fun onAppClicked(app: AppResponse) {
		// Settings links use senderId, while app links use senderSlug. A senderType of "group"
		// gives the path segment "groups".
		when {
			app.key == "manage_app" -> {
				contentViewModel.navigateFromUrl("https://${pageCache.sharedPrefsStorage.getDomain()}/${app.senderType}s/${app.senderId}/settings")
			}
			FeedViewModel.tabTypes.contains(app.key) -> {
				pageCache.openOtherApps(app)
			}
			else -> {
				contentViewModel.navigateFromUrl("https://${pageCache.sharedPrefsStorage.getDomain()}/${app.senderType}s/${app.senderSlug}/apps/${app.key}/${app.slug}")
			}
		}
	}
}
