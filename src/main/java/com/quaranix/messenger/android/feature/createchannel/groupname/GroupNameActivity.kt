/*
 * Collects a name for a new group channel, shows the already selected contacts in a list, and asks
 * the view model to create the channel. The create button starts disabled and is enabled only
 * while the text is non-blank. Both the button and the keyboard Done action check the length with
 * the validator first, and show an error toast if it fails. The view model's state stream drives a
 * loading dialog and, once a non-empty channel arrives, opens it through the cache store. System
 * back and toolbar back both return the typed name as an OK result and finish.
 */
package com.quaranix.messenger.android.feature.createchannel.groupname

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextWatcher
import android.text.Editable
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.attachments.showKeyboard
import app.creategroup.channel.ChannelState
import app.creategroup.channel.CreateGroupViewModel
import app.feed.model.Channel
import app.toast.Toaster
import app.ui.BaseActivity
import app.ui.messaging.limits.LengthValidator
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.zalando.engage.android.R
import kotlinx.android.synthetic.main.activity_group_name.*
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class GroupNameActivity : BaseActivity() {

    private val messagePresenter: Toaster by inject()
    private val contactsAdapter: SelectedContactsAdapter by inject()
    private val groupNameTitle: String by inject(named("GroupName"))
    private val lengthValidator: LengthValidator by inject()
    private val layoutManager: LinearLayoutManager by inject(named("SelectedContactsLayoutManager"))

    val viewModel: CreateGroupViewModel by viewModel()

    /**
     * Back never just closes the screen; it always hands the current text back to the caller
     * through returnGroupName.
     */
    override fun onBackPressed() = returnGroupName()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_name)

        setSupportActionBar(detail_screen_toolbar)
        supportActionBar?.title = null
        detail_screen_toolbar_title.setText(R.string.messaging_create_group_channel)

        recyclerViewGroupNameActivity.layoutManager = layoutManager
        recyclerViewGroupNameActivity.adapter = contactsAdapter

        // Only the text watcher below turns this on, so the button stays disabled until a text
        // change with non-blank content reaches it.
        fBtnCreateGroupChannel.isEnabled = false
        fBtnCreateGroupChannel.setOnClickListener {
            launch {
                // A null text is treated as an empty string before validation.
                if (lengthValidator.isLengthValid(editTextGroupName.text?.toString() ?: "")) {
                    createChannel()
                } else {
                    messagePresenter.show(getString(R.string.messaging_group_channel_max_length_error), Toast.LENGTH_LONG)
                }
            }
        }
        detail_screen_toolbar_back.setOnClickListener {
            returnGroupName()
        }

        editTextGroupName.apply {
            // Typing is capped at 255 characters, but the validator still decides whether a name
            // is accepted, so its limit governs creation.
            filters = arrayOf(InputFilter.LengthFilter(255))
            // Places the cursor after any text already in the field.
            setSelection(text.toString().length)
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (lengthValidator.isLengthValid(editTextGroupName.text?.toString() ?: "")) {
                        createChannel()
                    } else {
                        messagePresenter.show(getString(R.string.messaging_group_channel_max_length_error), Toast.LENGTH_LONG)
                    }
                }
                // Returns true for every action id, so the event is consumed even when it is not
                // Done and nothing is created.
                true
            }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Whitespace-only input counts as blank, so a name of three spaces keeps the
                    // button disabled and tinted with the disabled colour.
                    if (s.isNullOrBlank()) {
                        fBtnCreateGroupChannel.isEnabled = false
                        fBtnCreateGroupChannel.backgroundTintList = getColorStateList(R.color.action_disabled_color)
                    } else {
                        fBtnCreateGroupChannel.isEnabled = true
                        fBtnCreateGroupChannel.backgroundTintList = getColorStateList(R.color.action_color)
                    }
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })
            showKeyboard()
        }

        viewModel.state.observe(this) {
            when (it) {
                is ChannelState.Loading -> loadingDialog.show()
                is ChannelState.Idle -> loadingDialog.hide()
                is ChannelState.Done -> {
                    loadingDialog.hide()
                    // A Done state carrying the empty channel only hides the dialog; nothing is
                    // opened.
                    if (it.channel != Channel.empty()) {
                        cacheStore.openChannel(it.channel, true)
                    }
                }
            }
        }

        viewModel.contactsLiveData.observe(this) {
            // Each emission replaces the adapter's list with the new contacts.
            contactsAdapter.submitList(it)
        }
    }

    /**
     * Sends the untrimmed text together with the view model's own contact list, so the members
     * sent come from the view model rather than from the adapter.
     */
    fun createChannel() {
        viewModel.createReferencedChannel(
            editTextGroupName.text.toString(),
            viewModel.contacts
        )
    }

    fun returnGroupName() {
        val intent = Intent()

        // Stored under the key groupName and sent even when the field is empty.
        intent.putExtra("groupName", editTextGroupName.text.toString())

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
