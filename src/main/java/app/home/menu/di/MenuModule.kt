/*
 * Tells Koin how to build the menu view model, with the main-thread scheduler and main dispatcher,
 * and a loading dialog held per MenuNavigationFragment scope.
 */
package app.home.menu.di

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.lang.ref.WeakReference

object MenuModule {
    val menuModule = module {

        // Dispatchers.Main is passed in directly rather than resolved from Koin.
        viewModel<MenuViewModel> {
            MenuViewModel(
                contactDao = get(),
                sharedPrefsStorage = get(),
                mainThreadScheduler = get(named("MainScheduler")),
                logoutUseCase = get(),
                featureManager = get(),
                coroutineCtx = Dispatchers.Main,
                translationsRepository = get()
            )
        }
        scope<MenuNavigationFragment> {
            scoped<CoyoLoadingDialog> {
                // The !! throws NullPointerException if the fragment is detached when the dialog
                // is first resolved.
                CoyoLoadingDialog(
                    get<Fragment>().activity!!,
                    WeakReference(get<Fragment>().activity!!)
                )
            }
        }
    }
}
