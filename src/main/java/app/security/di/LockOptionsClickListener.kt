/*
 * Opens the lock options sheet for a PasswordFragment, passing the fragment's current complexity
 * and its restriction setting, and turns the tapped option into a new complexity on the fragment's
 * view model.
 */
package app.security.di

import android.os.Bundle
import android.view.View
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment.PasswordComplexity
import com.quaranix.zalando.engage.android.R

class LockOptionsClickListener(val fragment: PasswordFragment) : View.OnClickListener {
	override fun onClick(v: View?) {
		val fm = fragment.fragmentManager
		// Without a fragment manager, the click shows nothing.
		if (fm != null) {
			val passwordComplexity = fragment.getPasswordComplexity().name
			val restrictionPasswordComplexity = fragment.securityPreferences.appPasswordComplexity

			LockOptionsBottomSheet().apply {
				arguments = Bundle(2).apply {
					putString("key_password_complexity", passwordComplexity)
					putString("key_restriction_password_complexity", restrictionPasswordComplexity)
				}
			}.also { bottomSheet ->
				bottomSheet.show(fm, "LockOptionsBottomSheet")
				bottomSheet.itemClickListener = View.OnClickListener { item ->
					var complexity = PasswordComplexity.LOW
					val password = fragment.viewModel.passwordComplexity
					when (item.id) {
						R.id.bottomSheetAppLockPin6Digits -> complexity = PasswordComplexity.MEDIUM
						R.id.bottomSheetAppLockPinAlphaNumeric -> complexity = PasswordComplexity.HIGH
					}
					password.value = complexity
				}
			}
		}
	}
}
