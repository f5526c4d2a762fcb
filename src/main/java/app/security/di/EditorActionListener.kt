package app.security.di

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment

/**
 * Implementation of [TextView.OnEditorActionListener] to submit the password of the Password Creation fragment
 * on the Done or Next editor action.
 *
 */
class EditorActionListener(val fragment: PasswordFragment) : TextView.OnEditorActionListener {
	override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
		// Returns true only for Done or Next, consuming the action. Other actions keep default
		// handling.
		return if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
			PasswordFragment.submitPassword(fragment)
			true
		} else false
	}
}
