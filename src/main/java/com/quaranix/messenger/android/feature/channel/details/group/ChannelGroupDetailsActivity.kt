/*
 * Shows a group channel's details: an editable name, a member list with a count header, an
 * add-member menu item and a leave button. onCreate resolves the scoped channel id before the base
 * class starts, then binds the view model and wires the listeners. observeState copies each
 * non-null channel into the channel field, the view model's groupName and the text field, and then
 * refreshes the menu. Editing the name and the menu both require the current user's non-blank id
 * to be among the channel admins. A changed name shows the save button, which either saves and
 * finishes or shows a length error.
 */
package com.quaranix.messenger.android.feature.channel.details.group

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hoc081098.viewbindingdelegate.viewBinding
import app.db.migrations.SessionPreferences
import app.feed.model.Channel
import app.feed.model.ChannelMemberItem
import com.quaranix.messenger.android.databinding.ActivityChannelGroupDetailsBinding
import app.chat.attachments.hideKeyboard
import app.channel.contact.BaseChannelDetailsActivity
import app.channel.contact.ChannelDetailsViewModel
import com.quaranix.messenger.android.feature.channel.details.ChannelGroupDetailsViewModel
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import app.paging.ContentState
import app.ui.messaging.limits.LengthValidator
import com.quaranix.zalando.engage.android.R
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * This is the details activity for a group type channel.
 */
class ChannelGroupDetailsActivity : BaseChannelDetailsActivity<ChannelGroupDetailsViewModel>(R.layout.activity_channel_group_details) {

    override val viewModel: ChannelDetailsViewModel by viewModel()

    /**
     * The same instance as viewModel, seen through its group type, so groupName and setChannelName
     * act on the state this screen observes.
     */
    private val editViewModel: ChannelGroupDetailsViewModel by lazy { viewModel as ChannelGroupDetailsViewModel }

    override val membersAdapter: ChannelMembersAdapter by inject()
    private val currentUser: SessionPreferences by inject()
    private val groupNameValidator: LengthValidator by inject()
    private val binding: ActivityChannelGroupDetailsBinding by viewBinding(ActivityChannelGroupDetailsBinding::bind)
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Holds Channel.empty() until the first non-null emission. The menu check and the add-member
     * action read this field.
     */
    var channel: Channel = Channel.empty()

    override fun observeState() {
        super.observeState()
        viewModel.channel.observe(this, Observer {
            // Null emissions are skipped, so the last known channel stays in place.
            channel = it ?: return@Observer
            // Makes onPrepareOptionsMenu run again, so the admin check uses the new channel.
            invalidateOptionsMenu()

            // Must come before setText: the TextWatcher fired by setText then finds the text equal
            // to groupName and hides the save button. A null name becomes "" on both sides.
            editViewModel.groupName = channel.name.orEmpty()
            binding.channelGroupDetailsActivityTextInput.setText(channel.name)
            // A null admins list, or a blank user id, leaves the field disabled.
            binding.channelGroupDetailsActivityTextInputLayout.isEnabled = currentUser
                .userId.let { userId -> userId.isNotBlank() && channel.admins?.contains(userId) == true }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The scope's "ChannelId" is the parameter of its first resolution: the chat this screen
        // was opened for.
        scope.get<String>(named("ChannelId")) { parametersOf(intent.getStringExtra("channelId")) }
        super.onCreate(savedInstanceState)

        binding.apply {
            viewModel = this@ChannelGroupDetailsActivity.viewModel
            lifecycleOwner = this@ChannelGroupDetailsActivity
            layoutManager = LinearLayoutManager(
                this@ChannelGroupDetailsActivity,
                RecyclerView.VERTICAL, false
            )
            channelGroupDetailsActivityMembers.layoutManager = layoutManager
            channelGroupDetailsActivityMembers.adapter = membersAdapter

            setSupportActionBar(findViewById(R.id.detail_screen_toolbar))
            // The built-in title is cleared, and detailsTitle is written into the toolbar's own
            // TextView instead.
            supportActionBar?.title = null
            this@ChannelGroupDetailsActivity.viewModel.detailsTitle.observe(this@ChannelGroupDetailsActivity, Observer {
                findViewById<TextView>(R.id.detail_screen_toolbar_title).apply { text = it }
            })
            findViewById<ImageButton>(R.id.detail_screen_toolbar_back).apply {
                setOnClickListener {
                    this@ChannelGroupDetailsActivity.finish()
                }
            }
            channelGroupDetailsActivityTextInput.apply {
                // Caps typed input at 255 characters. Saving still runs groupNameValidator
                // separately.
                filters = arrayOf(InputFilter.LengthFilter(255))
                setOnEditorActionListener(ChannelGroupNameEditorActionListener(this@ChannelGroupDetailsActivity.binding, this@ChannelGroupDetailsActivity))
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(cs: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(cs: CharSequence?, start: Int, count: Int, after: Int) {
                        // For example, with groupName "Team", typing "Team A" shows an enabled
                        // button, clearing the field shows a disabled one with the disabled tint,
                        // and typing "Team" again hides it.
                        if (cs?.toString() != editViewModel.groupName) {
                            with(binding.channelGroupDetailsActivityActionFloatingButton) {
                                visibility = View.VISIBLE
                                if (cs.isNullOrBlank()) {
                                    isEnabled = false
                                    backgroundTintList = context.getColorStateList(R.color.action_disabled_color)
                                } else {
                                    isEnabled = true
                                    backgroundTintList = context.getColorStateList(R.color.action_color)
                                }
                            }
                        }
                        // Only an exact match with the stored name hides the button, so trailing
                        // spaces count as a change.
                        if (cs?.toString() == editViewModel.groupName) {
                            binding.channelGroupDetailsActivityActionFloatingButton.visibility = View.GONE
                        }
                    }

                    override fun afterTextChanged(editable: Editable?) {}
                })
            }
            channelGroupDetailsActivityActionFloatingButton.run {
                // Saving validates the length, then either persists the name and finishes or
                // reports the error.
                setOnClickListener(ChannelGroupNamePersistedListener(this@ChannelGroupDetailsActivity))
            }
            // Leaving happens only after the user confirms in a dialog.
            channelGroupDetailsActivityLeaveButton.setOnClickListener(LeaveGroupClickListener(this@ChannelGroupDetailsActivity))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.group_details_menu, menu)
        return true
    }

    /**
     * Add-member passes the current channel and the adapter's members, minus the current user. A
     * null currentList becomes an empty list.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.groupDetailsMenuAddMember -> {
            this.navigator.also { router ->
                val currentChannel = this.channel
                val members = membersAdapter.currentList
                    ?.filterNot { it.member.id == currentUser.userId }
                    ?.map { it.member } ?: listOf()
                router.manageGroupChannelMembers(currentChannel, members)
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val currentChannel = this.channel

        // Returning false keeps the menu hidden for non-admins. invalidateOptionsMenu in
        // observeState makes this run again for each new channel.
        return currentUser
            .userId
            .let { userId -> userId.isNotBlank() && currentChannel.admins?.contains(userId) == true }
    }

    // Hides the keyboard when the screen is being closed.
    override fun onPause() {
        super.onPause()
        // isFinishing limits this to the screen actually closing, not just being covered by
        // another activity.
        if (isFinishing)
            binding.channelGroupDetailsActivityTextInput.hideKeyboard()
    }

    override fun updateMembers(members: PagedList<ChannelMemberItem>) {
        super.updateMembers(members)
        // The header count is the PagedList's size, formatted through the view model's
        // translation.
        viewModel.getTranslation(R.string.messaging_channel_members_count, members.size).observe(this, Observer {
            binding.channelGroupDetailsActivityMembersHeader.text = it
        })
    }

    override fun renderState(pagdListState: ContentState) {
        // The paging state is not rendered on this screen.
    }

    companion object {

        /**
         * Click handler for the save button. It reads the text from the layout's edit text and
         * does nothing if there is none.
         */
        class ChannelGroupNamePersistedListener(
            private val activity: ChannelGroupDetailsActivity
        ) : View.OnClickListener {
            override fun onClick(view: View?) {
                val input = activity
                    .binding.channelGroupDetailsActivityTextInputLayout.editText?.text ?: return
                // Valid input is saved through editViewModel, and then the screen closes.
                if (activity.groupNameValidator.isLengthValid(input)) {
                    activity.editViewModel.setChannelName(input.toString())
                    activity.finish()
                } else {
                    // Clearing the old observers first keeps repeated taps from stacking
                    // observers, so each error emission shows one snackbar.
                    activity.viewModel.maxLengthError.removeObservers(activity)
                    activity.viewModel.maxLengthError
                        .observe(activity, ChannelGroupNameLengthErrorObserver(activity))
                }
            }
        }

        class ChannelGroupNameLengthErrorObserver(
            private val activity: ChannelGroupDetailsActivity
        ) : Observer<String> {

            override
            /**
             * Builds the message from nested translations of the maximum length and the entered
             * name. A null maxLength becomes an empty string.
             */
            fun onChanged(maxLength: String?) {
                with(activity.viewModel) {
                    Snackbar.make(
                        activity.binding.root,
                        translate(R.string.mainhelpers_fragment_cannot_create_channel,
                            translate(R.string.mainhelpers_fragment_maxlength_channelname, maxLength.orEmpty())!!,
                            translate(R.string.mainhelpers_fragment_entered_channel_name, activity.binding.channelGroupDetailsActivityTextInput.text?.toString().orEmpty())!!),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }

        class ChannelGroupNameEditorActionListener(
            private var binding: ActivityChannelGroupDetailsBinding,
            private var activity: ChannelGroupDetailsActivity
        ) : TextView.OnEditorActionListener {
            /**
             * Only IME_ACTION_DONE is consumed, by hiding the keyboard. Other actions return
             * false, so default handling still applies.
             */
            override fun onEditorAction(editView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.channelGroupDetailsActivityTextInput.hideKeyboard()
                    handled = true
                }
                return handled
            }
        }
        class LeaveGroupClickListener(
            private val activity: ChannelGroupDetailsActivity
        ) : View.OnClickListener {
            override fun onClick(view: View?) {
                // The positive button calls leaveChannel. The negative button has no listener and
                // only dismisses the dialog.
                AlertDialog.Builder(activity)
                    .setTitle(R.string.channel_details_screen_leave_group)
                    .setMessage(R.string.channel_details_screen_leave_group_confirmation_question)
                    .setPositiveButton(R.string.channel_details_screen_leave_button) { _, _ ->
                        activity.viewModel.leaveChannel()
                    }
                    .setNegativeButton(R.string.channel_details_screen_cancel, null).show()
            }
        }
    }
}
