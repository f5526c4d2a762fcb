/*
 * Declares two Koin modules for contact lists. basicInstance registers unscoped definitions for a
 * search view model, a smooth-scrolling layout manager and a header decoration. fullInstance
 * registers the home contacts screen's objects inside a scope named after
 * HomeContactsListFragment, and the scoped ones live as long as that scope. Many of those
 * definitions fetch the fragment from the scope, so it must be resolvable there first.
 */
package app.home.contacts

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contactlist.ui.ContactsHeaderDecoration
import app.ui.list.decoration.EdgeSpacingDecoration
import app.ui.list.decoration.EndSpacingDecoration
import app.feed.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ContactsModule {

    val basicInstance = module {
        viewModel { params -> ContactSearchViewModelFactory.instance.create(this, params) }
        // The caller must pass the screen as the first parameter, because
        // SmoothLayoutManagerFactory takes its context from it.
        factory<LinearLayoutManager> { params -> SmoothLayoutManagerFactory.instance.create(this, params) }
        factory { params -> ContactsHeaderDecorationFactory.instance.create(this, params) }
    }

    val fullInstance = module {
        scope(named<HomeContactsListFragment>()) {
            viewModel { params -> ContactSearchViewModelLiveFactory.instance.create(this, params) }

            // factory builds a new paged LiveData on each request instead of sharing one within
            // the scope.
            factory<LiveData<*>> { params -> PagedListFactory.instance.create(this, params) }

            scoped<LinearLayoutManager>(named("ColleaguesLayoutManager")) {
                LinearLayoutManager(get<HomeContactsListFragment>().requireContext())
            }

            // The third argument true reverses the layout, so items are laid out starting from the
            // bottom.
            scoped<LinearLayoutManager>(named("NewColleaguesLayoutManager")) {
                LinearLayoutManager(get<HomeContactsListFragment>().requireContext(), RecyclerView.VERTICAL, true)
            }

            // Registered under a name so the header decoration below can look up this same adapter
            // instance.
            scoped<BaseContactsAdapter<ContactItem, *>>(named("HomeContactsAdapter")) { params ->
                ContactsAdapterFactory.instance.create(this, params)
            }

            scoped {
                NewColleaguesAdapterDefinition(this, it)
            }

            // The header decoration is given the scoped HomeContactsAdapter, so within one scope
            // it reads the adapter the list shows.
            scoped {
                ContactsHeaderDecoration(
                    get<HomeContactsListFragment>().requireContext(),
                    get(named("HomeContactsAdapter"))
                )
            }

            scoped {
                EdgeSpacingDecorationDefinition(this, it)
            }

            scoped {
                EndSpacingDecorationDefinition(this, it)
            }

            scoped { params -> ContactSeparatorDecorationFactory.instance.create(this, params) }
        }
    }
}
