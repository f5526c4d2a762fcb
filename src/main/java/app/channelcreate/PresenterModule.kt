/*
 * Provides a ContactsFragmentLayout typed for CreateChannelContactsFragment.
 */
package app.channelcreate

import app.contacts.ui.ContactsFragmentLayout
import com.quaranix.messenger.android.feature.createchannel.single.CreateChannelActivity
import org.koin.dsl.module

/**
 * Registers the Koin dependencies scoped to [CreateChannelActivity].
 */
object PresenterModule {

    val module = module {

        scope<CreateChannelActivity> {
            // One instance exists per activity scope and is shared by everything resolved within
            // it.
            scoped { ContactsFragmentLayout<CreateChannelContactsFragment>() }
        }

    }

}
