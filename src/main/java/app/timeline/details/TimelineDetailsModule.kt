package app.timeline.details

import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import app.repository.LikesRepository
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.TimelineItemIdDefinition

val timelineDetailsModule = module {
    // Definitions in this block live in a TimelineDetailsActivity scope; the view model's first
    // two arguments must be passed as parameters at injection.
    scope<TimelineDetailsActivity> {
        viewModel { TimelineDetailsViewModel(it[0], it[1], get(), get(), get()) }
        scoped { PreviewAdapter(it[0], get(), get()) }
        // The qualifier keeps this ID apart from the unqualified ID each fragment scope below
        // registers.
        scoped(named("TimelineItemId")) { TimelineItemIdDefinition.NONE_INSTANCE.get(get()) }
        scoped<LikesRepository> { RepositoryFactory.getLikesRepository(get(), get()) }
    }

    // A factory builds a new client on every injection rather than sharing one per scope.
    factory<WebViewClient> { WebViewClientFactory.getWebViewClient(get(), get()) }
    factory<WebChromeClient> { WebChromeClientFactory.getWebChromeClient() }

    scope<TimelineDetailsFragment> {
        scoped { TimelineItemIdDefinition.EMPTY_INSTANCE.get(get()) }
    }
    scope<BaseTimelineDetailsFragment> {
        scoped { TimelineItemIdDefinition.SECOND_INSTANCE.get(get()) }
    }
    scope<TimelineSharedPageFragment> {
        scoped { TimelineItemIdDefinition.THIRD_INSTANCE.get(get()) }
    }
    scope<TimelineSharedEventFragment> {
        scoped { TimelineItemIdDefinition.FOURTH_INSTANCE.get(get()) }
    }
    scope<SharedPostFragment> {
        scoped { TimelineItemIdDefinition.FIFTH_INSTANCE.get(get()) }
    }
    scope<TimelineDetailsSharedWikiFragment> {
        scoped { TimelineItemIdDefinition.SIXTH_INSTANCE.get(get()) }
    }
}
