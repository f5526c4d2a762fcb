/*
 * Checks a link field after each edit. It shows an error on the TextInputLayout when the text is
 * non-empty, edit mode is on and the text fails the link pattern; otherwise it clears the error.
 */
package app.contactdetails

import android.content.Context
import android.text.Editable
import app.chat.attachments.SimpleTextWatcher
import com.quaranix.zalando.engage.android.R
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern

class LinkTextWatcher(private val context: Context, private val textInputLayout: TextInputLayout, private val viewModel: ContactDetailsViewModel) : SimpleTextWatcher() {

    private val linkPattern = Pattern.compile("^((ftp|http|https):\\/\\/|(\\/))[^ \\\"]+$")

    override fun afterTextChanged(editable: Editable?) {
        val value = editable.toString()
        val showError = viewModel.isEditMode.value == true && value.length > 0 && !linkPattern.matcher(value).matches()
        if (showError) {
            // The message is set only while errors are off, so repeated invalid edits do not
            // assign it again; setting it turns the error state on.
            if (!textInputLayout.isErrorEnabled) {
                textInputLayout.error = context.resources.getString(R.string.contact_link_validation_error)
            }
        } else {
            // Empty text or being out of edit mode also clears any shown error.
            textInputLayout.isErrorEnabled = false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
