/*
 * Enables the change-password submit button only while the current, new and repeated fields all
 * hold non-blank text; each field gets its own instance, so any edit re-checks all three.
 */
package app.onboarding

import android.text.Editable
import android.text.TextWatcher

class ChangePasswordTextWatcher(private val fragment: ChangePasswordFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        fragment.binding.submitButton.isEnabled = !fragment.binding.currentPasswordInput.text.isNullOrBlank()
                && !fragment.binding.newPasswordInput.text.isNullOrBlank()
                && !fragment.binding.repeatPasswordInput.text.isNullOrBlank()
    }
}
