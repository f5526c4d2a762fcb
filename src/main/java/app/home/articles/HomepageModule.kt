/*
 * Declares, inside the HomepageFragment scope, the view model and the list objects the fragment
 * injects, so each fragment scope gets its own single adapter, layout manager and decorations. The
 * adapter is wired back to the fragment itself for navigation and link handling.
 */
package app.home.articles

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

val module = module {
    scope<HomepageFragment> {

        viewModel {
            // homepageId is read from the fragment arguments; without that key it is null and
            // loadWidgets never queries the repository.
            HomepageViewModel(
                homepageId = get<HomepageFragment>().arguments?.getString("homepageId"),
                widgetRepository = get(),
                coroutineCtx = get(named("ApiDispatcher")),
            )
        }

        // Qualified by name so it stays distinct from the unqualified SpacingDecoration below;
        // only the adapter asks for this one.
        scoped<SpacingDecoration>(named("AttachmentSpacing")) {
            SpacingDecoration(
                androidContext().resources.getDimension(R.dimen.feedListItemSpace)
                    .toInt(), (0), false
            )
        }
        scoped<HomepageWidgetAdapter> {
            val fragment: HomepageFragment = get()
            HomepageWidgetAdapter(
                imageLoader = get(),
                urlNavigator = fragment.contentViewModel,
                navigator = fragment.pageCache,
                sharedPrefsStorage = get(),
                markwon = get(),
                mainDispatcher = get(named("MainDispatcher")),
                translationRepository = get(),
                isPreview = false,
                intentHandler = fragment.navigator,
                linkMessageClickedHandler = fragment,
                spacingItemDecoration = get<SpacingDecoration>(named("AttachmentSpacing")),
                fragment = fragment
            )
        }

        scoped<LinearLayoutManager> {
            val fragment: HomepageFragment = get()
            // Built lazily on first injection, which happens in onViewCreated while the fragment
            // is attached, so requireContext does not throw there.
            SmootherScrollingLinearLayoutManager(fragment.requireContext())
        }

        scoped<EdgeSpacingDecoration> {
            EdgeSpacingDecoration(offset = 12.dpToPx(), includeEdge = true)
        }

        // A factory, unlike the scoped entries, yields a new JsBridge on every request.
        factory<JsBridge> {
            JsBridge(
                get(named("JsonAdapterScriptMessage")),
                get()
            )
        }

        scoped<SpacingDecoration> {
            SpacingDecoration(4.dpToPx(), 2.dpToPx())
        }
    }
}
