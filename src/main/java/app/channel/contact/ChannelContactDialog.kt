/*
 * A bottom sheet offering promote, demote, remove and view actions for one member of a channel.
 * onAttach takes the view model from the host activity's scope and links its loading state to the
 * activity's loading dialog. onCreateDialog then inflates the layout, reads the contact and
 * channel from the arguments and shows only the actions the current user may take. When no
 * management action applies, it opens the contact's details at once and dismisses. The host must
 * be a BaseActivity or the casts fail.
 */
package app.channel.contact

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.base.Navigator
import app.db.migrations.SessionPreferences
import app.feed.model.Channel
import app.feed.model.Contact
import app.messenger.util.toast
import app.ui.BaseActivity
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.zalando.engage.android.R
import com.quaranix.zalando.engage.android.databinding.BottomSheetChannelContactBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf

class ChannelContactDialog : BottomSheetDialogFragment() {

    private lateinit var contact: Contact
    private lateinit var channel: Channel
    private lateinit var promote: TextView
    private lateinit var demote: TextView
    private lateinit var remove: TextView
    private lateinit var viewContact: TextView
    private lateinit var viewModel: ChannelActionsViewModel
    private lateinit var binding: BottomSheetChannelContactBinding

    /**
     * Resolved lazily on first use, with the hosting activity as a parameter, so it needs the
     * fragment to be attached.
     */
    private val navigator by inject<Navigator> { parametersOf(requireActivity() as BaseActivity) }

    private val session by inject<SessionPreferences>()

    @SuppressLint("WrongConstant")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val layoutInflater = dialog.layoutInflater
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.bottom_sheet_channel_contact, null, false)
        // onAttach runs before onCreateDialog, so the lateinit view model is already set here.
        binding.viewModel = this.viewModel
        binding.lifecycleOwner = this
        promote = binding.bottomSheetChannelContactPromote
        demote = binding.bottomSheetChannelContactDemote
        remove = binding.bottomSheetChannelContactRemoveContact
        viewContact = binding.bottomSheetChannelContactViewContact

        viewContact.setOnClickListener { navigateToChannelHome() }

        dialog.setContentView(binding.contactContainer)

        // Missing arguments fall back to empty placeholders, so the sheet still builds.
        contact = arguments?.getParcelable("contact") ?: Contact.EMPTY
        channel = arguments?.getParcelable("channel") ?: Channel.empty()

        val currentUserId = session.getUserId()
        // Only channel admins may manage other members; everyone else just opens the contact
        if (currentUserId == contact.id
                || !(currentUserId.isNotBlank() && channel.admins?.contains(currentUserId) == true)) {
            promote.visibility = View.GONE
            demote.visibility = View.GONE
            remove.visibility = View.GONE
            navigateToChannelHome()
        } else {
            // An admin viewing another member sees demote and remove for an admin of a GROUP
            // channel. In a SINGLE channel nothing applies, so the sheet goes straight to details.
            // In any other case the admin sees promote and remove.
            if (channel.admins?.contains(contact.id) == true && channel.type == ChannelType.GROUP) {
                promote.visibility = View.GONE
            } else if (channel.type == ChannelType.SINGLE) {
                promote.visibility = View.GONE
                demote.visibility = View.GONE
                remove.visibility = View.GONE
                navigateToChannelHome()
            } else {
                demote.visibility = View.GONE
            }
        }

        // Each action hands the work to the view model and closes the sheet at once, without
        // waiting for the result.
        promote.setOnClickListener {
            viewModel.promote(channel, contact)
            dismiss()
        }

        demote.setOnClickListener {
            viewModel.demote(channel, contact)
            dismiss()
        }

        remove.setOnClickListener {
            viewModel.removeUser(channel, contact)
            dismiss()
        }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = context as BaseActivity
        // Scoped to the activity's ViewModelStore, so the sheet shares this instance with its
        // activity.
        this.viewModel = activity.scope.getViewModel(
                owner = { ViewModelOwner.from(activity.viewModelStore) },
                clazz = ChannelActionsViewModel::class)
        // The observer follows the activity's lifecycle, so the loading dialog keeps updating
        // after this sheet is gone.
        viewModel.loadingState.observe(activity, Observer {
            if (it) activity.loadingDialog.show() else activity.loadingDialog.hide()
        })
    }

    private fun navigateToChannelHome() {
        try {
            // If the recreateHomeActivity argument is absent, true is used.
            navigator.openContactDetails(contact.id, arguments?.getBoolean("recreateHomeActivity") ?: true)
        } catch (ex: Exception) {
            // On failure, each value the noPermissionSubtitle emits is shown as a toast. The
            // finally block still dismisses the sheet in both cases.
            viewModel.noPermissionSubtitle.observe(this, Observer { toast(it) })
        } finally {
            dismiss()
        }
    }

    companion object {
        const val INITIAL_ACTION = 0
    }
}
