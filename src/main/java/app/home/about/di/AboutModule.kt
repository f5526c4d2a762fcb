/*
 * Tells Koin how to build the about screen's view model and a loading dialog held once per
 * AboutActivity scope.
 */
package app.home.about.di

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import java.lang.ref.WeakReference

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
        // The dialog asks the scope for a Fragment; requireActivity throws when that fragment has
        // no activity.
        scoped<CoyoLoadingDialog> {
            CoyoLoadingDialog(
                get<Fragment>().requireActivity(),
                WeakReference(get<Fragment>().requireActivity())
            )
        }
    }
}
