/*
 * Koin module that, inside a HomeActivity scope, builds MainViewModel instances and one shared
 * PermissionSnackbarPresenter.
 */
package app.feature.home

import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.permission.ui.PermissionSnackbarPresenter
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object HomeModule {
    val homeModule: Module = module {
        scope<HomeActivity> {
            // A factory gives a fresh MainViewModel on every request within the scope.
            factory {
                MainViewModel(
                    get(qualifier = named("MainScheduler")),
                    get(qualifier = named("ApiDispatcher")),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(qualifier = named("newTimelinePostsCounter")),
                    get(),
                    get()
                )
            }
            // One snackbar presenter per home screen.
            scoped { PermissionSnackbarPresenter() }
        }
    }
}
