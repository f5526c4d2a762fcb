/*
 * Contact-selection screen for a new group channel, built on SelectContactsFragment, with its view
 * model, adapters and layout manager all resolved through Koin. The picked contacts live in the
 * view model. On continue they are mapped to plain contacts and passed to the group-name screen
 * through the navigator, along with the group name the fragment has stored. A result with request
 * code 1 and an OK status replaces that stored name, so the next continue passes the new name. The
 * view adds only a custom toolbar title and text style.
 */
package app.createchannel.group.selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.getNavigator
import app.contactlist.creategroup.SelectContactsFragment
import app.contactlist.creategroup.SelectedContactsViewModel
import app.feed.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.zalando.engage.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class CreateGroupChannelFragment : SelectContactsFragment(){

    override val viewModel: SelectedContactsViewModel by viewModel<SelectedContactsViewModel>()
    override val selectedAdapter: SelectedContactsAdapter by inject()
    /**
     * The qualifier must match the name the module registers the layout manager under, or the
     * lookup fails on first use.
     */
    override val layoutManager: LinearLayoutManager by inject(named("SelectedContactsLayoutManager"))
    override val adapter: BaseContactsAdapter<ContactItem, *> by inject()

    /**
     * Changes only in onActivityResult, and only when the result carries a non-null "groupName"
     * extra.
     */
    private var groupName = ""

    override fun isSearchEnabled(): Boolean {
        return false
    }

    override fun onContinue() {
        // Does nothing when the selection is null or empty, so the name screen never opens without
        // members.
        if (viewModel.selectedItems.value.isNullOrEmpty().not()) {
            viewModel.selectedItems.value
                ?.map { it.contact }
                ?.let {
                    getNavigator().navigateToGroupNameScreen(
                        it,
                        groupName
                    )
                }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.getStringExtra("groupName")?.let {
                        groupName = it
                    }
                }
            }

        }
    }

    override fun onContentReady() {
        // nothing for now
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding
            .toolbar
            .toolbar
            .apply {
                setTitle(R.string.messaging_create_group_channel)
                setTitleTextAppearance(context, R.style.TextStyle_Engage_AppBarTitle_DetailScreen)
            }
        return view
    }

    override fun onResume() {
        super.onResume()
    }
}
