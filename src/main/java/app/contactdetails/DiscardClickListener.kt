/*
 * Handles the discard confirmation by hiding the keyboard, leaving edit mode and clearing
 * isSaving.
 */
package app.contactdetails

import android.content.DialogInterface
import app.chat.attachments.hideKeyboard

class DiscardClickListener(private val fragment: ContactDetailsFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.view?.hideKeyboard()
        fragment.viewModel.isEditMode.value = false
        fragment.viewModel.isSaving.value = false
    }
}
