package app.security.di

import android.view.View
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment

/**
 * Implementation of [View.OnClickListener] for the Submit button on the Password Creation fragment.
 *
 */
class SubmitClickListener(val fragment: PasswordFragment) : View.OnClickListener {
	/**
	 * This is the same submit path used by auto-submit and the editor action.
	 */
	override fun onClick(v: View?) {
		PasswordFragment.submitPassword(fragment)
	}
}
