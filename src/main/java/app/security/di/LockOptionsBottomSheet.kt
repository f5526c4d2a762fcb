/*
 * Builds a bottom sheet listing three lock types (4-digit PIN, 6-digit PIN, alphanumeric), hides
 * some of them based on two complexity strings passed in its arguments, and forwards a tap on any
 * remaining option to itemClickListener before closing itself. The sheet holds no choice of its
 * own; whoever sets itemClickListener decides what a tap means.
 */
package app.security.di

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment.PasswordComplexity
import com.quaranix.zalando.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale

class LockOptionsBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

	/**
	 * Set by the caller after creation; if it is null, a tap only dismisses the sheet.
	 */
	var itemClickListener: View.OnClickListener? = null

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

		val bottomSheet = View.inflate(context, R.layout.bottom_sheet_app_lock_options, null)

		// A missing bundle or key falls back to LOW, and the value is upper-cased with Locale.US
		// so lower-case input still matches; any other string makes valueOf below throw
		// IllegalArgumentException.
		val passwordComplexity = (arguments?.getString(
			"key_password_complexity",
			"LOW"
		) ?: "LOW").toUpperCase(Locale.US)
		val restrictionPasswordComplexity = (arguments?.getString("key_restriction_password_complexity", "LOW") ?: "LOW").toUpperCase(Locale.US)

		val currentPasswordComplexity = PasswordComplexity.valueOf(passwordComplexity)
		val mustBePasswordComplexity = PasswordComplexity.valueOf(restrictionPasswordComplexity)


		// The option matching the current complexity is hidden, and the restriction then hides
		// every weaker one; for example, current MEDIUM with restriction HIGH hides the 6-digit
		// entry here and both PIN entries below, leaving only alphanumeric.
		when (currentPasswordComplexity) {
			PasswordComplexity.LOW -> bottomSheet.findViewById<TextView>(R.id.bottomSheetAppLockPin4Digits)?.visibility = View.GONE
			PasswordComplexity.MEDIUM -> bottomSheet.findViewById<TextView>(R.id.bottomSheetAppLockPin6Digits)?.visibility = View.GONE
			PasswordComplexity.HIGH -> bottomSheet.findViewById<TextView>(R.id.bottomSheetAppLockPinAlphaNumeric)?.visibility = View.GONE
		}


		when (mustBePasswordComplexity) {
			PasswordComplexity.MEDIUM -> bottomSheet.findViewById<TextView>(R.id.bottomSheetAppLockPin4Digits)?.visibility = View.GONE
			PasswordComplexity.HIGH -> {
				bottomSheet.findViewById<TextView>(R.id.bottomSheetAppLockPin4Digits)?.visibility = View.GONE
				bottomSheet.findViewById<TextView>(R.id.bottomSheetAppLockPin6Digits)?.visibility = View.GONE
			}
			else -> Unit
		}

		bottomSheet.findViewById<TextView>(R.id.bottomSheetAppLockPin4Digits)?.setOnClickListener(this)
		bottomSheet.findViewById<TextView>(R.id.bottomSheetAppLockPin6Digits)?.setOnClickListener(this)
		bottomSheet.findViewById<TextView>(R.id.bottomSheetAppLockPinAlphaNumeric)?.setOnClickListener(this)

		dialog.setContentView(bottomSheet)

		return dialog
	}

	override fun onClick(v: View) {
		itemClickListener?.onClick(v)

		dismiss()
	}
}
