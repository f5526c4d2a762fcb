package app.content

import androidx.recyclerview.widget.LinearLayoutManager
import app.feature.homepage.widgets.HomepageWidgetAdapter
import app.ui.list.decoration.EdgeSpacingDecoration
import app.ui.list.decoration.SpacingDecoration
import app.util.dpToPx
import app.webbridge.JsBridge
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import com.quaranix.zalando.engage.android.R
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin definitions scoped to one ContentAppFragment: its view model, widget adapter, JS bridge,
 * layout manager and list decorations. Several are built from the fragment's own properties, so
 * they can only be resolved once that fragment is in the scope. The fragment pulls them in lazily
 * through inject.
 */
val contentAppModule = module {
    scope<ContentAppFragment> {
        viewModel {
            // contentAppId comes from the fragment arguments and is null when there are no
            // arguments or no such key.
            ContentAppViewModel(
                get<ContentAppFragment>().arguments?.getString("contentAppId"),
                get(),
                get(),
                get(named("ApiDispatcher"))
            )
        }
        scoped {
            val fragment = get<ContentAppFragment>()
            // contentViewModel, pageCache and navigator are read from the fragment when the
            // adapter is first resolved. The fragment itself is passed twice.
            HomepageWidgetAdapter(
                get(),
                fragment.contentViewModel,
                fragment.pageCache,
                get(),
                get(),
                get(named("MainDispatcher")),
                get(),
                true,
                fragment.navigator,
                fragment,
                get<SpacingDecoration>(named("AttachmentSpacing")),
                fragment
            )
        }
        scoped { JsBridge(get(named("JsonAdapterScriptMessage")), get()) }
        // requireContext throws if this layout manager is resolved before the fragment is
        // attached.
        scoped<LinearLayoutManager> { SmootherScrollingLinearLayoutManager(get<ContentAppFragment>().requireContext()) }
        scoped { EdgeSpacingDecoration(12.dpToPx(), true) }
        // From ContentAppModule.2: the adapter's "AttachmentSpacing" and the fragment's own
        // SpacingDecoration, as the homepage screen builds them.
        scoped(named("AttachmentSpacing")) { SpacingDecoration(androidContext().resources.getDimension(R.dimen.feedListItemSpace).toInt(), 0, false) }
        // Unqualified copy that the fragment injects and adds to its RecyclerView alongside the
        // edge decoration.
        scoped { SpacingDecoration(androidContext().resources.getDimension(R.dimen.feedListItemSpace).toInt(), 0, false) }
    }
}
