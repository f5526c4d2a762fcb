/*
 * Lists contacts and turns a tap on one into a request to create a single channel. The tap goes to
 * ChannelCreateViewModel, and the view model's state stream then drives the UI: creating shows the
 * loading dialog; created or idle hides it and releases the adapter's click lock; created also
 * opens the new channel. Search is disabled, and the layout comes from CreateChannelUi.
 */
package app.channelcreate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.chat.attachments.setContentView
import app.chat.attachments.exhaustive
import app.contactlist.ui.BaseContactsListFragment
import app.feed.model.Contact
import app.feed.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.zalando.engage.android.R
import com.google.android.material.snackbar.Snackbar
import org.koin.core.qualifier.named
import org.koin.core.scope.get

class CreateChannelContactsFragment : BaseContactsListFragment() {

    override fun isSearchEnabled() = false

    /**
     * Build our own ui extending ContactListView
     */
    val ui: CreateChannelUi by lazy { CreateChannelUi() }

    override val binding: CreateChannelUi
        get() = ui

    /**
     * Resolved with the same named qualifier that ContactsModule registers.
     */
    override val adapter: BaseContactsAdapter<ContactItem, *> by lazy { get<BaseContactsAdapter<ContactItem, *>>(named("CreateChannelContactsAdapter")) }

    private val presenter: ChannelCreateViewModel by lazy { get<ChannelCreateViewModel>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ui.setContentView(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observer is bound to the fragment's own lifecycle, so it stops receiving states once
        // the fragment is destroyed.
        presenter.state.observe(this@CreateChannelContactsFragment, Observer {
            if (it != null) {
                // The exhaustive call makes the when an expression, so adding a new CreateState
                // without a branch here fails to compile.
                when (it) {

                    // Show progress while the channel is being created
                    is CreateState.CreatingSingleChannel -> loadingDialog.show()

                    // Open channel in case of success
                    is CreateState.ChannelCreated -> {
                        loadingDialog.hide()
                        // Releasing the lock lets the adapter accept contact clicks again after a
                        // creation attempt.
                        adapter.clickLock.unlock()
                        pageCache.openChannel(it.channel, true)
                    }

                    // Back to idle: enable clicking again
                    CreateState.Idle -> {
                        loadingDialog.hide()
                        adapter.clickLock.unlock()
                    }

                }.exhaustive
            }
        })
    }

    /**
     * When a contact has been clicked, create a new Single channel if possible
     */
    override fun onContactClicked(contact: Contact) {
        // don't allow external workspace members
        if (contact.externalWorkspaceMember) {
            // External workspace members only get a message; the view model is never asked to
            // create a channel for them.
            Snackbar.make(ui.root, ui.root.resources.getText(R.string.messaging_cant_add_external_members), Snackbar.LENGTH_LONG).show()
            return
        }

        presenter.createChannelWithContact(contact)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Left empty because this screen has nothing to do when content is ready.
     */
    override fun onContentReady() {}

}
