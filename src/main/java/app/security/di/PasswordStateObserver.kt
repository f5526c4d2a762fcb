/*
 * Reacts to a new password complexity by switching the PasswordFragment between its PIN and
 * password inputs, clearing both, and refreshing the description and error labels. The label text
 * comes from the fragment's own passwordState and passwordComplexity, not from the observed value.
 */
package app.security.di

import android.view.View
import androidx.lifecycle.Observer
import app.chat.attachments.showKeyboard
import app.ui.binding.FragmentPasswordBinding
import app.ui.binding.inputPassword
import app.ui.binding.inputPin
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment.PasswordComplexity
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment.PasswordState
import com.quaranix.zalando.engage.android.R

/**
 * Implementation of [Observer<T>] for the State Management of the PasswordFragment
 */
class PasswordStateObserver<T>(val binding: FragmentPasswordBinding, val fragment: PasswordFragment) : Observer<T> {

	/**
	 * A null value skips the input switch but still clears the fields and refreshes the labels.
	 */
	override fun onChanged(complexity: T) {
		(complexity as PasswordComplexity?)?.apply {
			when (this) {
				PasswordComplexity.HIGH -> {
					binding.inputPin.visibility = View.GONE
					binding.inputPassword.visibility = View.VISIBLE
					binding.inputPassword.showKeyboard()
				}
				PasswordComplexity.LOW, PasswordComplexity.MEDIUM -> {
					binding.inputPassword.visibility = View.GONE
					binding.inputPin.visibility = View.VISIBLE
					// The PIN view gets one cell per required digit: 4 for LOW, 6 for MEDIUM.
					binding.inputPin.setItemCount(if (this == PasswordComplexity.LOW) 4 else 6)
					binding.inputPin.showKeyboard()
				}
			}
		}
		binding.inputPin.setText(null)
		binding.inputPassword.editText?.setText(null)


		// valueOf throws if passwordState is not a PasswordState name; states other than setting
		// and confirming fall back to the plain enter prompt.
		binding.descriptionLabel.text = when (PasswordState.valueOf(fragment.passwordState)) {
			PasswordFragment.PasswordState.SET_PASSWORD -> {
				if (fragment.passwordComplexity == PasswordComplexity.HIGH) fragment.getString(R.string.security_enter_new_password)
				else fragment.getString(R.string.security_enter_new_passcode)
			}
			PasswordFragment.PasswordState.CONFIRM_PASSWORD -> {
				if (fragment.passwordComplexity == PasswordComplexity.HIGH) fragment.getString(R.string.security_re_enter_password)
				else fragment.getString(R.string.security_re_enter_passcode)
			}
			else -> {
				if (fragment.passwordComplexity == PasswordComplexity.HIGH) fragment.getString(R.string.security_enter_password)
				else fragment.getString(R.string.security_enter_passcode)
			}
		}
		// Cleared before updateAttemptsError runs, so any text that call writes here is not wiped.
		binding.errorLabel.text = ""
		fragment.updateAttemptsError()
	}

}
