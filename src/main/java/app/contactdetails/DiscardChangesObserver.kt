/*
 * Handles a cancel request, but only while the fragment is in edit mode. Empty results from
 * prepareNameFields and buildFieldValues, together with an unchanged title, count as no edits, and
 * edit mode then ends at once. Otherwise a confirmation dialog opens, and its discard button hands
 * off to DiscardClickListener, which performs the same reset.
 */
package app.contactdetails

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.chat.attachments.hideKeyboard
import com.quaranix.zalando.engage.android.R

class DiscardChangesObserver(private val fragment: ContactDetailsFragment) : Observer<Boolean> {

    override fun onChanged(cancel: Boolean?) {
        // Null and false both mean not editing, so a cancel outside edit mode does nothing.
        if (fragment.viewModel.isEditMode.value == true) {
            if (cancel == true) {
                val viewModel = fragment.viewModel
                val stringValues = fragment.collectFieldValues()
                val values = viewModel.prepareNameFields(stringValues)
                val valuesList = viewModel.buildFieldValues(stringValues)
                val titleChanged = viewModel.hasTitleChanged()

                // Example: if only the title was edited, hasTitleChanged is true and the dialog is
                // shown even though both collections are empty.
                if (values.isEmpty() && valuesList.isEmpty() && !titleChanged) {
                    fragment.view?.hideKeyboard()
                    // isSaving is cleared together with edit mode, matching what
                    // DiscardClickListener does.
                    viewModel.isEditMode.value = false
                    viewModel.isSaving.value = false
                } else {
                    val alertDialog = AlertDialog.Builder(fragment.requireContext()).apply {
                        setTitle(R.string.contact_discard_changes_confirmation_title)
                        setMessage(R.string.contact_discard_changes_confirmation_subtitle)
                        setPositiveButton(R.string.shared_discard, DiscardClickListener(fragment))
                        // Cancel only closes the dialog; edit mode and the typed values stay as
                        // they are.
                        setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    }.create()
                    alertDialog.show()
                }
            }
        }
    }
}
