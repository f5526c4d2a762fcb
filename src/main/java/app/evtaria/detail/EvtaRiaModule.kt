/*
 * Registers the page detail dependencies in the scope of EvtaRiaDetailActivity: the view model, a
 * SubscribeClickListener backed by SubscriptionNotifier, and the page id string. The id comes from
 * the activity intent's "pageItemId" extra, with an empty string when the extra is missing.
 */
package app.evtaria.detail

import android.app.Activity
import app.util.SubscriptionNotifier
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named

object EvtaRiaModule {

    val module = org.koin.dsl.module {

        scope(named<EvtaRiaDetailActivity>()) {

            // pageIdOrSlug resolves through the named "pageItemId" definition below, and the
            // scheduler and dispatcher are looked up by name.
            viewModel {
                EvtaRiaDetailViewModel(
                    pageIdOrSlug = get(named("pageItemId")),
                    mainScheduler = get(named("MainScheduler")),
                    errorHandler = get(),
                    pageRepository = get(),
                    newsRepository = get(),
                    analyticsEventRepository = get(),
                    dbDispatcher = get(named("DbDispatcher")),
                    featureManager = get(),
                    translationsRepository = get()
                )
            }

            scoped<SubscribeClickListener> {
                // Resolving the activity as EvtaRiaDetailActivity requires this scope to be opened
                // from that activity.
                SubscriptionNotifier(get<EvtaRiaDetailActivity>())
            }

            scoped(named("pageItemId")) {
                get<Activity>().intent.getStringExtra("pageItemId") ?: ""
            }

        }

    }

}
