/*
 * Koin definitions for the single-channel contact picker, all inside the scope of
 * CreateChannelContactsFragment, which resolves them lazily. They supply its view model, a named
 * contacts adapter and a loading dialog.
 */
package app.channelcreate

import androidx.fragment.app.Fragment
import app.feed.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.lang.ref.WeakReference

object ContactsModule {

    val module = module {

        scope<CreateChannelContactsFragment> {

            // The "MainScheduler" qualifier picks the scheduler for the first argument; the other
            // three are resolved by type alone.
            viewModel { ChannelCreateViewModel(get(named("MainScheduler")), get(), get(), get()) }

            scope<CreateChannelContactsFragment> {

                // This qualifier string must match the one the fragment uses to look up its
                // adapter, or resolution fails.
                scoped<BaseContactsAdapter<ContactItem, *>>(named("CreateChannelContactsAdapter")) {
                    ContactsAdapter(get<CreateChannelContactsFragment>(), get<Fragment>().requireActivity(), get())
                }

                /**
                 * Provide a [CoyoLoadingDialog] as progress indicator
                 */
                scoped<CoyoLoadingDialog> {
                    // requireActivity throws if the fragment is not attached, so the dialog can
                    // only be resolved once the fragment is attached.
                    CoyoLoadingDialog(get<Fragment>().requireActivity(),
                            WeakReference(get<Fragment>().requireActivity())
                    )
                }

            }

        }

    }

}
