package app.home.about.di

import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import java.lang.ref.WeakReference

/**
 * The loading dialog below is built from the AboutActivity of its scope.
 */
val aboutModule = module {

    viewModel<AboutViewModel> {
        AboutViewModel(
            featureManager = get(),
            sharedPrefsStorage = get(),
            firebaseDataService = get(),
            translationsRepository = get()
        )
    }
    scope<AboutActivity> {
        scoped<CoyoLoadingDialog> {
            CoyoLoadingDialog(
                get<AboutActivity>(),
                WeakReference(get<AboutActivity>())
            )
        }
    }
}
