/*
 * Submits a PIN as soon as its length reaches the digit count of the fragment's complexity, so PIN
 * entry needs no submit button; for example, the fourth digit under LOW submits, while a fifth
 * does not.
 */
package app.security.di

import app.chat.attachments.SimpleTextWatcher
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment.PasswordComplexity

/**
 * Implementation of [SimpleTextWatcher] for the New Password Dialog
 */
class PasswordTextWatcher(val fragment: PasswordFragment) : SimpleTextWatcher() {
	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		when (fragment.getPasswordComplexity()) {
			PasswordComplexity.LOW -> if (s?.length == 4) PasswordFragment.submitPassword(fragment)
			PasswordComplexity.MEDIUM -> if (s?.length == 6) PasswordFragment.submitPassword(fragment)
			// Alphanumeric passwords have no fixed length and are left to the editor action and
			// submit button.
			PasswordComplexity.HIGH -> {
				// ignore
			}
		}
	}
}
