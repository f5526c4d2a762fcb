/*
 * Declares the Koin bindings for the notifications screen inside NotificationsFragment's scope, so
 * the view model, adapter, date header decoration and layout manager are tied to that scope, with
 * the fragment itself resolved from the scope to build them.
 */
package app.home.notifications

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.home.notifications.NotificationsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object NotificationsModule {
    val module = module {
        // Fragment
        scope<NotificationsFragment> {
            viewModel {
                NotificationsViewModel(
                    get(),
                    get(),
                    get(),
                    get(named("ApiDispatcher")),
                    get(),
                    get()
                )
            }

            scoped {
                NotificationsAdapter(
                    get<NotificationsFragment>(),
                    get<NotificationsFragment>(),
                    get(),
                    get()
                )
            }

            scoped {
                DateHeaderDecoration(
                    get<NotificationsFragment>().requireContext(),
                    get()
                )
            }

            // Bound under the base type, so a request for LinearLayoutManager receives the
            // smoother-scrolling subclass.
            scoped<LinearLayoutManager> {
                val context = get<NotificationsFragment>().requireContext()
                val layoutManager = SmootherScrollingLinearLayoutManager(context)
                return@scoped layoutManager
            }
        }
    }
}
