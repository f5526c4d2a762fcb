/*
 * Validates a phone field after each edit. It shows a localized error on the TextInputLayout only
 * while the view model is in edit mode and the non-empty text fails the pattern; otherwise it
 * clears the error.
 */
package app.contactdetails

import android.content.Context
import android.text.Editable
import app.chat.attachments.SimpleTextWatcher
import com.quaranix.zalando.engage.android.R
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern

class PhoneNumberTextWatcher(private val context: Context, private val textInputLayout : TextInputLayout, private val viewModel: ContactDetailsViewModel) : SimpleTextWatcher() {

    /**
     * An optional leading plus, then one or more spaces, slashes, dots, digits, parentheses or
     * hyphens: "+49 (30) 123-45" matches, "12a" does not.
     */
    private val phonePattern =  Pattern.compile("^\\+?[ \\/\\.0-9()-]+$")

    override fun afterTextChanged(editable: Editable?) {
        val input = editable.toString()
        if (viewModel.isEditMode.value == true
                && input.isNotEmpty()
                && !phonePattern.matcher(input).matches()) {
            // Setting an error enables it, so the message is set only once until the input becomes
            // valid again.
            if (!textInputLayout.isErrorEnabled) {
                textInputLayout.error = context.resources.getString(R.string.contact_phone_validation_error)
            }
        } else {
            textInputLayout.isErrorEnabled = false
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

}
