package app.chat.attachments

import android.text.Editable
import android.text.TextWatcher
import com.quaranix.messenger.android.views.InputBox

/**
 * Hands every change of the typed text to the input box.
 */
class InputBoxTextWatcher(private val inputBox: InputBox) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        inputBox.onChanged(s?.toString().orEmpty())
    }
}
