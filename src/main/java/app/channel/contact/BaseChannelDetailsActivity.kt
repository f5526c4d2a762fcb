/*
 * Base screen for channel details: subclasses supply the view model, the member adapter and the
 * state rendering, and onCreate wires LiveData observers to them. Each member update goes to the
 * adapter, and the screen closes once the loaded member list lacks the user's own contact. The
 * leave state shows or hides a loading dialog and, on success, starts the home intent for the
 * channels tab. A deleted channel also closes the screen. The leave dialog only calls
 * viewModel.leaveChannel, and its outcome arrives through the state observer.
 */
package app.channel.contact

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.chat.attachments.monthDayParser
import app.messenger.util.listState
import app.feature.home.HomeTab
import app.feed.model.ChannelMemberItem
import app.paging.ContentState
import app.ui.BaseActivity
import app.util.ContactMatcher
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.zalando.engage.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.android.ext.android.get

abstract class BaseChannelDetailsActivity<T : ChannelDetailsViewModel>(layoutRes: Int = 0) :
    BaseActivity(layoutRes) {

    /**
     * Set in onCreate from the recreateHomeActivity extra, and true when that extra is absent.
     */
    var recreateHome = false

    /**
     * Resolved from Koin on first use; only the member observer reads it.
     */
    private val membersViewModel: ContactMatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ContactMatcher>()
    }

    open fun observeState() {
        viewModel.members.observe(this, Observer { members ->
            members?.let {
                updateMembers(it)
                // Null entries and items without a member are dropped before matching.
                val memberList = members.map { it?.member }.filterNotNull()
                // The channel check keeps this from firing before the channel has loaded, when an
                // empty member list would otherwise close the screen.
                if(!membersViewModel.containsOwnContact(memberList) && viewModel.channel.value != null) {
                    Toast.makeText(this, getString(R.string.messaging_channel_archived), Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        })
        viewModel.state.observe(this, Observer { state ->
            state?.let {
                when (it) {
                    ChannelLeaveState.NONE -> loadingDialog.hide()
                    ChannelLeaveState.LEAVING -> loadingDialog.show()
                    ChannelLeaveState.SUCCESS -> {
                        loadingDialog.hide()
                        cacheStore.activity.startActivity(cacheStore.homeIntent(HomeTab.CHANNELS))
                    }
                }
            }
            // reads the formatter, which initializes the file that declares it
            monthDayParser
        })
        viewModel.channel.observe(this, Observer {
            // The comparison is also false for a null channel, so only a channel flagged as
            // deleted closes the screen.
            if(it?.deleted == true) {
                Toast.makeText(this, getString(R.string.messaging_channel_archived), Toast.LENGTH_LONG).show()
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recreateHome = intent.extras?.getBoolean("recreateHomeActivity") ?: true
        // observeState reads viewModel and, through updateMembers, membersAdapter, so both must be
        // usable by this point.
        observeState()
    }

    abstract fun renderState(state: ContentState)

    abstract val viewModel: ChannelDetailsViewModel

    abstract val membersAdapter: ChannelMembersAdapter

    open fun updateMembers(members: PagedList<ChannelMemberItem>) {
        // The list state is rendered before the new paged list is handed to the differ.
        viewModel.members.listState().let(::renderState)
        membersAdapter.differ.submitList(members, null)
    }

    open fun showLeaveDialog(isGroupChannel: Boolean) {
        val dialogText = getString(
            if (isGroupChannel) R.string.messaging_channel_leave_confirmation
            else R.string.messaging_channel_archive_confirmation
        )

        val okButtonText = getString(if (isGroupChannel) R.string.shared_leave else R.string.shared_archive)

        MaterialAlertDialogBuilder(
            this,
            R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying
        )
            .setMessage(dialogText)
            .setPositiveButton(okButtonText) { dialog, _ ->
                viewModel.leaveChannel()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.shared_cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
