/*
 * Koin module that registers, inside the ManageGroupChannelContactsActivity scope, one scoped
 * ContactsFragmentLayout built by ContactListHolderFactory.
 */
package app.channelgroup.members

import com.quaranix.messenger.android.feature.channel.details.group.ManageGroupChannelContactsActivity
import org.koin.dsl.module

object ManageContactsModule {
    val module = module {
        scope<ManageGroupChannelContactsActivity> {
            scoped(definition = ContactListHolderFactory)
        }
    }
}
