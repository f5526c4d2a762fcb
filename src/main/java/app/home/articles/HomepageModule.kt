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
    // Inside this scope, get<HomepageFragment>() yields the fragment that owns the scope.
    scope<HomepageFragment> {

        viewModel {
            HomepageViewModel(
                homepageId = get<HomepageFragment>().arguments?.getString("homepageId"),
                widgetRepository = get(),
                coroutineCtx = get(named("ApiDispatcher")),
            )
        }

        // The dimension is truncated to whole pixels; the other three sides are 0.
        single<SpacingDecoration>(named("AttachmentSpacing")) {
            SpacingDecoration(
                size = androidContext().resources.getDimension(R.dimen.feedListItemSpace)
                    .toInt(), (0), (0), (0)
            )
        }
        single<HomepageWidgetAdapter> {
            val fragment: HomepageFragment = get()
            // The fragment serves as both lifecycle owner and parent lifecycle owner.
            HomepageWidgetAdapter(
                contactImageLoader = get(),
                contentViewModel = fragment.contentViewModel,
                pageCache = fragment.pageCache,
                prefStorage = get(),
                routerInstance = get(),
                dispatchToMain = get(named("MainDispatcher")),
                translationsRepository = get(),
                attachmentListEnabled = false,
                contactLauncher = fragment.navigator,
                parentLifecycleOwner = fragment,
                attachmentDecoration = get<SpacingDecoration>(named("AttachmentSpacing")),
                lifecycleOwner = fragment
            )
        }

        single<LinearLayoutManager> {
            val fragment: HomepageFragment = get()
            // requireContext throws if the fragment is detached, so this must first be resolved
            // after attachment.
            SmootherScrollingLinearLayoutManager(fragment.requireContext())
        }

        single<EdgeSpacingDecoration> {
            EdgeSpacingDecoration(padding = 12.dpToPx(), addTopPaddingToFirst = true)
        }

        // factory creates a new JsBridge on every request, unlike the singles here.
        factory<JsBridge> {
            JsBridge(
                messageAdapter = get(named("JsonAdapterScriptMessage")),
                authTokenProvider = get()
            )
        }

        single<SpacingDecoration> {
            // This unqualified instance is what the fragment injects as attachmentSpacing.
            SpacingDecoration(size = 4f.dpToPx(), spacingTop = 2f.dpToPx())
        }
    }
}
