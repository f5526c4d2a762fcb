/*
 * Declares the Koin module for the timeline details screen. Inside the TimelineDetailsActivity
 * scope it provides the view model, a PreviewAdapter, a qualified TimelineItemIdDefinition value
 * and a LikesRepository. Each details fragment type gets its own scoped TimelineItemIdDefinition
 * entry, and the WebView clients are factories.
 */
package app.timeline.details

import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import app.repository.LikesRepository
import app.timeline.details.TimelineItemIdDefinition
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val timelineDetailsModule = module {
    scope<TimelineDetailsActivity> {
        viewModel(definition = detailsViewModelFactory)
        // it[0] is the first injection parameter, so the first lookup of PreviewAdapter in this
        // scope must pass one. The other two arguments come from the container.
        scoped { PreviewAdapter(it[0], get(), get()) }
        // This entry is resolved only through the TimelineItemId qualifier. The scope and the
        // injection parameters are passed along as they are.
        scoped(named("TimelineItemId")) { TimelineItemIdDefinition.INSTANCE(this, it) }
        scoped<LikesRepository>(definition = likesRepositoryFactory)
    }

    // These are factory, not scoped, so each injection gets a new client.
    factory<WebViewClient>(definition = webViewClientFactory)
    factory<WebChromeClient>(definition = webChromeClientFactory)

    scope<TimelineDetailsFragment> {
        scoped { TimelineItemIdDefinition.`INSTANCE$1`(this, it) }
    }
    scope<BaseTimelineDetailsFragment> {
        scoped { TimelineItemIdDefinition.`INSTANCE$3`(this, it) }
    }
    scope<TimelineSharedPageFragment> {
        scoped { TimelineItemIdDefinition.`INSTANCE$4`(this, it) }
    }
    scope<TimelineSharedEventFragment> {
        scoped { TimelineItemIdDefinition.`INSTANCE$5`(this, it) }
    }
    scope<SharedPostFragment> {
        scoped { TimelineItemIdDefinition.`INSTANCE$6`(this, it) }
    }
    scope<TimelineDetailsSharedWikiFragment> {
        scoped { TimelineItemIdDefinition.`INSTANCE$7`(this, it) }
    }
}
