package app.contactdetails

import android.content.Context
import android.text.TextWatcher
import app.chat.attachments.SimpleTextWatcher
import com.google.android.material.textfield.TextInputLayout

/**
 * Pairs a Context with the view model and holds no logic itself.
 */
class ContactDetailsHolder(val context: Context, val viewModel: ContactDetailsViewModel) {

    /** The validation of a text field of the given type; other types are not checked. */
    fun getWatcherFor(type: ContactFieldType, layout: TextInputLayout): TextWatcher = when (type) {
        ContactFieldType.LINK -> LinkTextWatcher(context, layout, viewModel)
        ContactFieldType.PHONE -> PhoneNumberTextWatcher(context, layout, viewModel)
        else -> SimpleTextWatcher()
    }
}
