/*
 * Declares the onboarding Koin graph: a view model with seventeen injected arguments, a
 * DomainSuffixWatcher built per request, a loading dialog scoped to each activity and one app-wide
 * translations repository.
 */
package app.onboarding

import app.home.news.CommentTarget
import app.repository.TranslationsRepository
import app.repository.TranslationsRepositoryImpl
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import java.lang.ref.WeakReference
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val onBoardingModule = module {
    // Arguments resolve by type in constructor order; the two named ones must sit at the scheduler
    // and dispatcher positions.
    viewModel { OnboardingViewModel(get(), get(), get(), get(), get(named("MainScheduler")), get(), get(), get(), get(), get(), get(named("DbDispatcher")), get(), get(), get(), get(), get(), get()) }
    factory { DomainSuffixWatcher() }

    scope<OnBoardingActivity> {
        scoped {
            // Shared by everything resolved within one activity scope.
            val activity = get<OnBoardingActivity>()
            CoyoLoadingDialog(activity, WeakReference(activity))
        }
    }
    // Fragment scopes without own definitions
    scope<InitialFragment> {}
    scope<DomainInputFragment> {}
    scope<LoginFragment> {}
    scope<ChangePasswordFragment> {}
    scope<CommentTarget> {}

    // A single instance is built with the Application context.
    single<TranslationsRepository> { TranslationsRepositoryImpl(androidApplication()) }
}
