/*
 * Declares the Koin definitions of the GroupNameActivity scope, so they live as long as that
 * activity. It builds the view model, the selected-contacts repository, adapter and horizontal
 * layout manager, and reads the contacts and group name from the activity's intent extras.
 */
package app.creategroup.channel

import app.contactlist.creategroup.SelectedContactsRepository
import app.feed.model.Contact
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import android.app.Activity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named

object CreateGroupModule {
    val module = org.koin.dsl.module {
        scope<GroupNameActivity> {
            // The seven get() calls follow the constructor order of CreateGroupViewModel; the
            // fourth is the coroutine context named SyncerDispatcher.
            viewModel { CreateGroupViewModel(get(), get(), get(), get(named("SyncerDispatcher")), get(), get(), get()) }
            scoped { SelectedContactsRepository(get(), get(named("MainScheduler")), get(named("DbScheduler"))) }
            scoped<LinearLayoutManager>(named("SelectedContactsLayoutManager")) {
                SmootherScrollingLinearLayoutManager(get<Activity>(), LinearLayoutManager.HORIZONTAL)
            }
            // A missing contacts extra yields an empty list rather than null.
            scoped<List<Contact>> { get<Activity>().intent.getParcelableArrayListExtra<Contact>("contacts") ?: emptyList() }
            // A missing groupName extra yields an empty string.
            scoped(named("GroupName")) { get<Activity>().intent.getStringExtra("groupName") ?: "" }
            scoped {
                SelectedContactsAdapter(
                        get<GroupNameActivity>(),
                        null,
                        imageLoader = get())
            }
        }
    }
}
