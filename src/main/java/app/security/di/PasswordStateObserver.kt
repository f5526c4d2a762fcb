package app.security.di

import android.view.View
import androidx.lifecycle.Observer
import app.chat.attachments.showKeyboard
import app.ui.binding.FragmentPasswordBinding
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment.PasswordComplexity
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment.PasswordState
import com.quaranix.zalando.engage.android.R

/**
 * Implementation of [Observer<T>] for the State Management of the PasswordFragment
 */
class PasswordStateObserver<T>(val binding: FragmentPasswordBinding, val fragment: PasswordFragment) : Observer<T> {

	/**
	 * This is an unchecked cast, so T must be PasswordComplexity or null. For null the input
	 * switch is skipped, but the fields are still cleared and relabelled.
	 */
	override fun onChanged(complexity: T) {
		(complexity as PasswordComplexity?)?.apply {
			when (this) {
				PasswordComplexity.HIGH -> {
					binding.pinView.visibility = View.GONE
					binding.passwordInput.visibility = View.VISIBLE
					binding.passwordInput.showKeyboard()
				}
				PasswordComplexity.LOW, PasswordComplexity.MEDIUM -> {
					binding.passwordInput.visibility = View.GONE
					binding.pinView.visibility = View.VISIBLE
					// These counts, 4 and 6, match the lengths at which PasswordTextWatcher
					// submits.
					binding.pinView.setItemCount(if (this == PasswordComplexity.LOW) 4 else 6)
					binding.pinView.showKeyboard()
				}
			}
		}
		// Cleared on every change so that a value typed for the previous complexity is never
		// submitted.
		binding.pinView.setText(null)
		binding.passwordInput.editText?.setText(null)


		// valueOf throws if passwordState is not a constant name. States other than SET and REPEAT
		// get the plain "enter" prompt.
		binding.descriptionLabel.text = when (PasswordState.valueOf(fragment.passwordState)) {
			PasswordFragment.PasswordState.SET_PASSWORD -> {
				if (fragment.getPasswordComplexity() == PasswordComplexity.HIGH) fragment.getString(R.string.security_enter_new_password)
				else fragment.getString(R.string.security_enter_new_passcode)
			}
			PasswordFragment.PasswordState.CONFIRM_PASSWORD -> {
				if (fragment.getPasswordComplexity() == PasswordComplexity.HIGH) fragment.getString(R.string.security_re_enter_password)
				else fragment.getString(R.string.security_re_enter_passcode)
			}
			else -> {
				if (fragment.getPasswordComplexity() == PasswordComplexity.HIGH) fragment.getString(R.string.security_enter_password)
				else fragment.getString(R.string.security_enter_passcode)
			}
		}
		// The error is cleared first so that updateAttemptsError can set it again afterwards.
		binding.errorLabel.text = ""
		fragment.updateAttemptsError()
	}

}
