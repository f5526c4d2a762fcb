/*
 * Registers the terms screen with Koin: a TermsViewModel, and, inside the AcceptTermsActivity
 * scope, a TermsWebViewClient built from that activity's cacheStore and view model.
 */
package app.terms.web

import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val termsModule = module {
    viewModel { TermsViewModel(get(), get(named("ApiScheduler")), get(), get(), get(), get()) }

    scope<AcceptTermsActivity> {
        scoped {
            TermsWebViewClient(
                    get<AcceptTermsActivity>().cacheStore,
                    getViewModel<TermsViewModel>(owner = { ViewModelOwner.from(get<AcceptTermsActivity>().viewModelStore) })
            )
        }
    }
}
