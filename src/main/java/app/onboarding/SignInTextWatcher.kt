/*
 * Enables the sign-in button only while both the user name and password hold non-blank text, and
 * checks again after each edit.
 */
package app.onboarding

import android.text.Editable
import android.text.TextWatcher

class SignInTextWatcher(private val fragment: LoginFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val binding = fragment.binding
        binding.signInButton.isEnabled = !binding.userName.text.isNullOrBlank() && !binding.password.text.isNullOrBlank()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
