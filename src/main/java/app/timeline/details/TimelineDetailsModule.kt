package app.timeline.details

import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import app.repository.LikesRepository
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.TimelineItemIdDefinition

object TimelineDetailsModule {
    val timelineDetailsModule = module {
        // Definitions in this block live in a TimelineDetailsActivity scope.
        scope<TimelineDetailsActivity> {
            viewModel(definition = detailsViewModelFactory)
            scoped(definition = previewChatAdapterFactory)
            // The qualifier keeps this ID apart from the unqualified ID each fragment scope below
            // registers.
            scoped(named("TimelineItemId"), definition = TimelineItemIdDefinition.INSTANCE)
            scoped<LikesRepository>(definition = likesRepositoryFactory)
        }

        // A factory builds a new client on every injection rather than sharing one per scope.
        factory<WebViewClient>(definition = webViewClientFactory)
        factory<WebChromeClient>(definition = webChromeClientFactory)

        scope<TimelineDetailsFragment> {
            scoped(definition = TimelineItemIdDefinition.`INSTANCE$1`)
        }
        scope<BaseTimelineDetailsFragment> {
            scoped(definition = TimelineItemIdDefinition.`INSTANCE$3`)
        }
        scope<TimelineSharedPageFragment> {
            scoped(definition = TimelineItemIdDefinition.`INSTANCE$4`)
        }
        scope<TimelineSharedEventFragment> {
            scoped(definition = TimelineItemIdDefinition.`INSTANCE$5`)
        }
        scope<SharedPostFragment> {
            scoped(definition = TimelineItemIdDefinition.`INSTANCE$6`)
        }
        scope<TimelineDetailsSharedWikiFragment> {
            scoped(definition = TimelineItemIdDefinition.`INSTANCE$7`)
        }
    }
}
